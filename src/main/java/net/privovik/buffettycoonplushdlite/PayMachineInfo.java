/*
 * Holds one pay machine's on flag, position and sprite.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class PayMachineInfo {
	boolean on;
	int x,y;
	Sprite spr;
}
