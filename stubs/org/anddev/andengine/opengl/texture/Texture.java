/* Stand-in for AndEngine's Texture: an atlas that holds no pixels. */
package org.anddev.andengine.opengl.texture;

public class Texture {

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}
}
