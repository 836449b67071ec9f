/*
 * Static player for a fixed set of three sound slots, each loaded on first use. Starting any sound
 * first stops all loaded ones, so at most one plays at a time. A shared volume sets each sound's
 * gain.
 */
package util;

import com.nokia.mid.sound.Sound;

public class Sounds {

	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	public static final int SOUND_AMOUNT = 3;

	public static int soundVolume;

	/**
	 * Slots are indexed 0 to SOUND_AMOUNT - 1, and a null entry means the slot is not loaded yet.
	 */
	public static Sound[] sound = new Sound[SOUND_AMOUNT];

	public static void startSound(int id) {
		if (sound[id] == null) {
			loadSound(id);
		}
		stopSound();
		// Gain is volume * 25 / 10 in integer math: volume 4 gives 10 and volume 3 gives 7.
		sound[id].setGain(soundVolume * 25 / 10);
		// play(1) plays the sound once.
		sound[id].play(1);
	}

	public static void stopSound() {
		for (int i = 0; i < sound.length; i++) {
			if (sound[i] != null) {
				sound[i].stop();
			}
		}
	}

	public static void setVolume(int volume) {
		soundVolume = volume;
	}

	/**
	 * Slot id must already be loaded; this sets the shared volume and restarts that sound with the
	 * new gain.
	 */
	public static void setVolume(int id, int volume) {
		soundVolume = volume;
		sound[id].setGain(soundVolume * 25 / 10);
		sound[id].stop();
		sound[id].play(1);
	}

	public static int getState(int id) {
		// Slot id must already be loaded.
		return sound[id].getState();
	}

	public static void loadSound(int id) {
		// every id uses the same tone sequence
		byte[] music = new byte[] { 2, 74, 58, 64, 4, 1, 15, 26, 86, 5, -32, 98,
				5, 96, 94, 6, 32, -125, -112, 57, 2, 12, 56, -60, -108,
				-127, 120, 27, -127, 72, 23, -127, -88, 32, -36, 13, -64,
				-125, 13, -79, 37, -96, 66, 8, 55, 2, 16, 73, 120, 16, -126,
				13, -64, -124, 18, 102, 4, 32, 82, 7, 32, 74, 5, -96, -94,
				80, 73, -104, 27, -126, 13, -63, 39, 32, 110, 8, 55, 4,
				-105, -127, -104, 32, -36, 18, 82, 8, 55, 4, -106, -127,
				120, 32, -36, 13, -64, -125, 20, 70, 9, 35, 5, 18, -127,
				24, 36, -116, 12, -64, -36, 8, -64, -76, 8, -64, -60, 12,
				-64, -116, 8, -64, -125, 13, -63, 6, -32, -109, 80, 51, 4,
				27, -127, -72, 36, -68, 16, 110, 9, 55, 4, 27, -126, 77,
				64, -52, 16, 110, 6, -32, -110, -16, 65, -72, 36, -52, 16,
				106, 9, 53, 4, 26, -127, 8, 26, -126, 76, -63, 6, -96, -109,
				80, 65, -88, 0, 0 };
		// Replaces any sound already held in slot id.
		sound[id] = new Sound(music, Sound.FORMAT_TONE);
	}

	public static void clearSound() {
		stopSound();
		// Drops the whole array, so later calls see sound as null.
		sound = null;
	}
}
