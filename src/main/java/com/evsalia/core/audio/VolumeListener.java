/*
 * Float property whose writes apply the new volume to the speech engine before storing it, so
 * applyVolume sees the incoming value.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.ValueProperty;

class VolumeListener extends ValueProperty {

	final TextToSpeaker controller;

	VolumeListener(TextToSpeaker controller, Float volume) {
		super(volume);
		this.controller = controller;
	}

	public void onVolumeChanged(Float value) {
		controller.applyVolume(value.floatValue());
		super.set(value);
	}


	@Override
	public void set(Object value) {
		onVolumeChanged((Float)value);
	}
}
