/*
 * Plays one looping sound at a time from a SoundPool. initSounds() must run before addSound(),
 * which maps a caller's index to a loaded sound, and playSound() stops the current stream before
 * starting the next.
 */
package com.calnodor.speech.free;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {

	private Context mContext;
	private SoundPool mSoundPool;
	private SparseIntArray mSoundPoolMap;
	private int mStreamId = 0;

	public void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new SparseIntArray();
	}

	public void addSound(int index, int soundId) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, soundId, 1));
	}

	public void playSound(int index) {
		// Stopping first leaves only one looping stream, since play() below loops with -1 until it
		// is stopped.
		mSoundPool.stop(mStreamId);
		mStreamId = mSoundPool.play(mSoundPoolMap.get(index), 1f, 1f, 1, -1, 1f);
	}

	// Stream 0 is no stream: pausing or stopping before anything plays does nothing
	public void pausesound() {
		mSoundPool.pause(mStreamId);
	}

	public void stopsound() {
		mSoundPool.stop(mStreamId);
	}

	public void releasesound() {
		mSoundPool.release();
	}
}
