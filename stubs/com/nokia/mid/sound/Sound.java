package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound (served by no registry). The sound device is not rebuilt:
 * it keeps the gain and the playing or stopped state and plays nothing.
 */
public class Sound {

	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private int gain;
	private int state = SOUND_STOPPED;

	public Sound(byte[] data, int type) {
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void play(int loop) {
		state = SOUND_PLAYING;
	}

	public void stop() {
		state = SOUND_STOPPED;
	}

	public int getState() {
		return state;
	}
}
