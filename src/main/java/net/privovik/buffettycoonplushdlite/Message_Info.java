package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.text.ChangeableText;

/**
 * One on-screen message slot with two text lines.
 */
public class Message_Info {
	boolean on;
	int timer;
	int x,y;
	int type; // one of the MSG_* constants
	ChangeableText[] mtext = new ChangeableText[2];
	
}
