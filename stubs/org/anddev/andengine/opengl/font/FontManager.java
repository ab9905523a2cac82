/* Stand-in for AndEngine's FontManager. No glyphs are uploaded, so loading does nothing. */
package org.anddev.andengine.opengl.font;

public class FontManager {

	public void loadFont(Font pFont) {
	}
}
