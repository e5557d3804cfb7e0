/*
 * Boolean property whose writes start or stop the NoisePlayer's thread before the new value is
 * stored, so readers see the value only after that action.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.ValueProperty;

class PlayingObserver extends ValueProperty {
	
	final NoisePlayer controller;

	PlayingObserver(NoisePlayer controller, Boolean playing) {
		super(playing);
		this.controller = controller;
	}

	synchronized void onPlayingChanged(Boolean value) {
		if (value.booleanValue()) {
			controller.startPlayer();
		} else {
			controller.stopPlayer();
		}
		super.set(value);
	}

	public void set(Object value) {
		onPlayingChanged((Boolean)value);
	}

}
