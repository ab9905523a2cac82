/*
 * Holds one food table's on flag, type, food count, whoWaits array with its count, and food
 * sprites.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class FoodTableInfo implements Constants {
	boolean on;
	int type;
	int foodCount;	
	int[] whoWaits = new int[MAX_GUESTS];
	int waitingGuestCount;
	
	Sprite[] spr = new Sprite[MAX_FOOD_SPR];  //food
}
