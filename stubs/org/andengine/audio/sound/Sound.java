// Stand-in for AndEngine's Sound: a loaded effect; with no sound device it counts its plays (safe from any thread).
package org.andengine.audio.sound;

import java.util.concurrent.atomic.AtomicInteger;

public class Sound {
	private final AtomicInteger mPlayCount = new AtomicInteger();

	Sound() {
	}

	public void play() {
		mPlayCount.incrementAndGet();
	}

	public int getPlayCount() {
		return mPlayCount.get();
	}
}
