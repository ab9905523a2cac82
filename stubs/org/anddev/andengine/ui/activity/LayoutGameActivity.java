/*
 * Stand-in for AndEngine's LayoutGameActivity (GLES1 AndEngine is served by no registry). It runs
 * the engine's life cycle for the game: layout, render surface view and engine in onCreate; the
 * game's resources, scene and onLoadComplete at the first onResume; updates while resumed. It
 * draws nothing.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends Activity {

	protected Engine mEngine;
	private boolean mGameLoaded;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(getLayoutID());
		RenderSurfaceView renderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
		this.mEngine = onLoadEngine();
		renderSurfaceView.setRenderer(this.mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume comes after any onRestoreInstanceState, so the game builds the screen
		// of the restored mode.
		if (!this.mGameLoaded) {
			// AndEngine's own activity waits for window focus before this load and the engine
			// start; this stub does both in onResume.
			this.mGameLoaded = true;
			onLoadResources();
			this.mEngine.setScene(onLoadScene());
			onLoadComplete();
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
