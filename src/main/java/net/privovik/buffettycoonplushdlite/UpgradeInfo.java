/*
 * Holds one upgrade's price, current and maximum level, its sprite and its changeable text
 * objects.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class UpgradeInfo {
	
	
	int price;
	Sprite spr;
	ChangeableText p_txt;
	ChangeableText l_txt;
	ChangeableText[] t_txt = new ChangeableText[3];
	
	int level;
	int level_max;
	
}
