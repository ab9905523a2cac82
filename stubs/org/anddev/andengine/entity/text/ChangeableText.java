/*
 * Stand-in for AndEngine's ChangeableText: a Text whose string can change later, holding at most
 * as many characters as its first string had; a longer one is cut to that length.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {

	private final int mCharactersMaximum;

	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, pFont, pText);
		this.mCharactersMaximum = pText.length();
	}

	public void setText(String pText) {
		if (pText.length() > this.mCharactersMaximum) {
			pText = pText.substring(0, this.mCharactersMaximum);
		}
		updateText(pText);
	}
}
