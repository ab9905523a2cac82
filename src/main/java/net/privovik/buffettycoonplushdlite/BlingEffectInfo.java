/*
 * Holds one bling effect's on flag, position, two timers and four sprites.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class BlingEffectInfo {
	boolean on;
	int x,y;
	int timer;
	int stimer;
	Sprite[] spr_eff = new Sprite[4];  //bling
	
}
