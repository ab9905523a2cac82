/*
 * Holds one drink machine's on flag, position, whoWaits array with its count, beverage level and
 * sprites.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class DrinkMachineInfo implements Constants {
	boolean on;
	int x,y;
	int waitingGuestCount;
	int[] whoWaits = new int[MAX_GUESTS];
	int beverageLevel;
	Sprite[] spr_beverage = new Sprite[BEVERAGE_LEVEL_MAX];
	Sprite spr;
}
