// Stand-in for AndEngine's Music: a loaded track; with no sound device it keeps its playing and looping state (safe from any thread).
package org.andengine.audio.music;

public class Music {
	private volatile boolean mPlaying, mLooping;

	Music() {
	}

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
}
