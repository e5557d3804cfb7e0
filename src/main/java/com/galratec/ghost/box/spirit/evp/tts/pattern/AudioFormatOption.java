package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.evsalia.core.audio.PlaybackConfig;

final class AudioFormatOption {
	/**
	 * The array order gives the spinner positions. Index 0 is also the fallback of indexOfFormat.
	 */
	static final AudioFormatOption[] FORMATS = new AudioFormatOption[]{
			new AudioFormatOption(PlaybackConfig.defaultConfig()),
			new AudioFormatOption(PlaybackConfig.streamConfig(8000)),
			new AudioFormatOption(PlaybackConfig.streamConfig(11025)),
			new AudioFormatOption(PlaybackConfig.streamConfig(16000)),
			new AudioFormatOption(PlaybackConfig.streamConfig(22050)),
			new AudioFormatOption(PlaybackConfig.streamConfig(44100))};
	final PlaybackConfig format;

	public AudioFormatOption(PlaybackConfig format) {
		this.format = format;
	}

	/**
	 * Matches on type and sample rate only. An unknown config maps to 0, not -1, so setSelection
	 * always gets a valid position.
	 */
	static int indexOfFormat(PlaybackConfig format) {
		int i = 0;
		while (i < FORMATS.length) {
			if (FORMATS[i].format.type == format.type && FORMATS[i].format.sampleRate == format.sampleRate) {
				return i;
			}
			i++;
		}
		return 0;
	}

	@Override
	public String toString() {
		// For type 0 the sample rate is shown in Hz. Any other type shows only "3GP".
		if (this.format.type == 0) {
			return "WAV " + this.format.sampleRate + "Hz";
		}
		return "3GP";
	}
}
