package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Keeps the 15 game sounds loaded in one SoundPool held in static fields, so initInstance() must
 * run before playSound() is called.
 */
public class SoundManager {

	private static final int NUMBER_SOUNDS = 15;
	private static final int MAX_STREAMS = 4;

	private static SoundManager mSoundManager = null;
	private static SoundPool mSoundPool;

	/**
	 * Sound n is the file res/raw/soundn. The callers number the sounds from 1, so index 0 of
	 * mSoundIds is never used.
	 */
	private static final int[] mSoundResources = {
		R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5,
		R.raw.sound6, R.raw.sound7, R.raw.sound8, R.raw.sound9, R.raw.sound10,
		R.raw.sound11, R.raw.sound12, R.raw.sound13, R.raw.sound14, R.raw.sound15 };
	private static final int[] mSoundIds = new int[NUMBER_SOUNDS + 1];

	private SoundManager(final Context ctx) {

		// Game usage plays on the music stream, the one the activities give to the volume keys.
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();

		mSoundPool = new SoundPool.Builder()
				.setMaxStreams(MAX_STREAMS)
				.setAudioAttributes(attributes)
				.build();

		// Loading is asynchronous; a sound asked for before its load ends is not heard.
		for (int i = 1; i <= NUMBER_SOUNDS; i++) {
			mSoundIds[i] = mSoundPool.load(ctx, mSoundResources[i - 1], 1);
		}
	}

	/**
	 * The first context is the one kept.
	 */
	public static void initInstance(Context ctx) {

		if (mSoundManager == null) {
			mSoundManager = new SoundManager(ctx);
		}
	}

	/**
	 * Plays sound index (1 to 15) once at full volume. rate is the playback rate, 1 being normal
	 * speed.
	 */
	public static void playSound(int index, float rate) {

		mSoundPool.play(mSoundIds[index], 1, 1, 1, 0, rate);
	}
}
