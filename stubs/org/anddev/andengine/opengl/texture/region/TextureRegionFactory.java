/*
 * Stand-in for AndEngine's TextureRegionFactory. It opens the image asset under the base path and
 * reads only its width and height, which the region keeps; no pixels are decoded or uploaded. A
 * missing image fails with an exception that names it.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// AndEngine only logs an image asset it cannot open; this stub throws, so a wrong
			// asset name fails at once.
			throw new IllegalArgumentException("Cannot open the image asset " + path, e);
		}
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
