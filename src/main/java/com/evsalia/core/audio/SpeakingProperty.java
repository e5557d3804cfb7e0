/*
 * Boolean property over TextToSpeaker's speaking flag: writing true asks it to speak, writing
 * false stops it, and reads return the flag, which stays false until the TTS engine is ready.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.PropertyBase;

class SpeakingProperty extends PropertyBase {
	final TextToSpeaker controller;

	SpeakingProperty(TextToSpeaker controller) {
		this.controller = controller;
	}

	public synchronized Boolean getSpeaking() {
		return controller.speaking;
	}

	public synchronized void setSpeaking(Boolean value) {
		if (value.booleanValue()) {
			controller.speak();
		} else {
			controller.stopSpeaking();
		}
	}

	@Override
	public void set(Object value) {
		setSpeaking((Boolean)value);
	}

	@Override
	public Object get() {
		return getSpeaking();
	}
}
