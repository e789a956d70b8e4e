package com.valsaren.android.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the game's raw sounds, one at a time, while sound is on.
 */
public class SoundPlayerManager {
	private MediaPlayer mediaPlayer;

	public synchronized void playMusic(Context context, int rawId, boolean loop) {
		if (!BaseControl.isPlaySound) {
			return;
		}
		closeMusic();
		mediaPlayer = MediaPlayer.create(context, rawId);
		// create gives null when the sound cannot be opened; the game goes on without it.
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(loop);
			mediaPlayer.start();
		}
	}

	public synchronized void closeMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
