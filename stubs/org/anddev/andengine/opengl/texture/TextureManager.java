/* Stand-in for AndEngine's TextureManager. Nothing is uploaded, so loading does nothing. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {

	public void loadTexture(Texture pTexture) {
	}

	public void loadTextures(Texture... pTextures) {
	}
}
