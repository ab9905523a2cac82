/*
 * Stand-in for AndEngine's TextureRegion: a place in an atlas. Its size would come from the image,
 * which the stand-in does not open, so it is 0 x 0. The horizontal flip is kept.
 */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {

	private boolean mFlippedHorizontal;

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public boolean isFlippedHorizontal() {
		return this.mFlippedHorizontal;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}
}
