/* Stand-in for AndEngine's HorizontalAlign. The stand-in draws no text, so alignment is kept only as a name. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
