/*
 * Stand-in for AndEngine's FontFactory. It opens no asset: a font named by an asset is made with
 * the default typeface at the given size.
 */
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {

	public static void setAssetBasePath(String pAssetBasePath) {
	}

	public static Font createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(pTexture, Typeface.DEFAULT, pSize, pAntiAlias, pColor);
	}
}
