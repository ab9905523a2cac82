/*
 * Stand-in for AndEngine's Font: a typeface and size. It measures strings with Android's Paint;
 * no glyph texture is built.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {

	private final Paint mPaint = new Paint();
	private final float mSize;

	public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		this.mSize = pSize;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public float getStringWidth(String pText) {
		return this.mPaint.measureText(pText);
	}

	public float getLineHeight() {
		// Returns the size itself; AndEngine's font takes its line height from the typeface's
		// ascent and descent.
		return this.mSize;
	}
}
