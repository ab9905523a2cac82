/*
 * Stand-in for AndEngine's Scene: a fixed number of layers, the update handlers the engine runs
 * each update, and the listener that receives touches.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mBackgroundEnabled = true;

	public Scene(int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
		}
	}

	public Layer getLayer(int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	/**
	 * Only stored; nothing in this stub reads it, while AndEngine's scene skips drawing its
	 * background when it is off.
	 */
	public void setBackgroundEnabled(boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
		this.mOnSceneTouchListener = pListener;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		// A handler may unregister itself or register another while it runs.
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Only the listener is asked; AndEngine's scene first offers the touch to a child scene
		// and to its registered touch areas.
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
