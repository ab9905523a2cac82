/*
 * Holds one table's on flag, type, whoSeated value, dish state and sprites, with two empty-dish
 * sprites per gathered-dish slot.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class TableInfo implements Constants {
	boolean on;
	int type;
	
	int whatEdish; //none: -1
	boolean emptyDish;
	
	Sprite spr_tbl;
	Sprite spr_mark;
	Sprite[] spr_edish=new Sprite[GATHERED_DISH_MAX*2];
	
	int whoSeated;
	
}
