/*
 * Stand-in for AndEngine's RatioResolutionPolicy. The stand-in engine draws nothing, so it only
 * scales touches from the view's size to the camera's (see Engine.onTouch).
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
