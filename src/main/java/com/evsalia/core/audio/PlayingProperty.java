package com.evsalia.core.audio;

import com.evsalia.core.binding.PropertyBase;

/**
 * Writing true or false starts or stops the engine. Reading returns runningProperty, so the value
 * read may differ from the value last written.
 */
class PlayingProperty extends PropertyBase{
	final AudioController controller;

	PlayingProperty(AudioController controller) {
		this.controller = controller;
	}

	public synchronized Boolean getPlaying() {
		return (Boolean)controller.runningProperty.get();
	}

	public synchronized void setPlaying(Boolean value) {
		if (value.booleanValue()) {
			controller.startEngine();
		} else {
			controller.stopEngine();
		}
	}

	@Override
	public void set(Object value) {
		setPlaying((Boolean)value);
	}

	@Override
	public Object get() {
		return getPlaying();
	}
}
