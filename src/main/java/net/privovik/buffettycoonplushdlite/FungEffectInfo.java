/*
 * Holds one fung effect's on flag, position, two timers and five sprites.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class FungEffectInfo {
	boolean on;
	int x,y;
	int timer;
	int stimer; //sprite timer
	Sprite[] spr_eff = new Sprite[5];  //fungeff	
}
