/* Stand-in for AndEngine's MusicFactory. It opens no asset. */
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

	public static void setAssetBasePath(String pAssetBasePath) {
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		return new Music();
	}
}
