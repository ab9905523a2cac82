/*
 * Holds one life-lost effect's on flag, position, two timers and ten sprites.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class LifeLostEffectInfo {
	boolean on;
	int x,y;
	int timer;
	int stimer;
	Sprite[] spr_eff = new Sprite[10];  //lifelosteff
}
