/* Stand-in for AndEngine's TextureRegionFactory. It opens no asset (see TextureRegion). */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {

	public static void setAssetBasePath(String pAssetBasePath) {
	}

	public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
		return new TextureRegion();
	}
}
