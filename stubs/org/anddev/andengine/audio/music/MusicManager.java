/* Stand-in for AndEngine's MusicManager; Music plays no sound, so there is nothing to manage. */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
