/*
 * Pushes each new source value into the running PlayerThread. It locks the NoisePlayer itself, the
 * same monitor as startPlayer and stopPlayer, so the player cannot change during the call.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.ValueListener;

class VolumeObserver extends ValueListener {
	
	final NoisePlayer controller;

	VolumeObserver(NoisePlayer controller) {
		this.controller = controller;
	}

	public void onValueChanged(Source sender) {
		synchronized (controller) {
			if (controller.player != null) {
				controller.player.setVolume(((Float) sender.get()).floatValue());
			}
		}
	}

}
