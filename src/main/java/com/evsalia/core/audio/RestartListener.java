/*
 * Running-state property shared with the engine; it stores the value first and then notifies the
 * playing listeners, so they read the updated state through PlayingProperty.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.ValueProperty;

class RestartListener extends ValueProperty {

	final AudioController controller;

	RestartListener(AudioController controller, Boolean running) {
		super(running);
		this.controller = controller;
	}

	public synchronized void onValueChanged(Boolean value) {
		super.set(value);
		controller.playingProperty.notifyListeners();
	}


	@Override
	public void set(Object value) {
		onValueChanged((Boolean)value);
	}
}
