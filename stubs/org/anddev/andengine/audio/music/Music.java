/* Stand-in for AndEngine's Music: keeps whether it plays; no sound is made. */
package org.anddev.andengine.audio.music;

public class Music {

	private boolean mPlaying;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	/**
	 * Ignored here, while AndEngine's Music sets looping on its MediaPlayer.
	 */
	public void setLooping(boolean pLooping) {
	}

	public void seekTo(int pMilliseconds) {
	}
}
