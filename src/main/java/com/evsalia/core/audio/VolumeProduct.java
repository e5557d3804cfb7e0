/*
 * Source giving the player volume as the volume property times an outside factor, recomputed on
 * every get; for example, 0.5 and 0.6 give about 0.3.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.CombinedSource;
import com.evsalia.core.binding.Source;

class VolumeProduct extends CombinedSource {
	
	final NoisePlayer controller;

	VolumeProduct(NoisePlayer controller, Source volume, Source volumeFactor) {
		super(volume, volumeFactor);
		this.controller = controller;
	}

	public Float getProduct() {
		float v = ((Float) getFirst().get()).floatValue();
		float vf = ((Float) getSecond().get()).floatValue();
		return Float.valueOf(v * vf);
	}

	public Object get() {
		return getProduct();
	}
	
}
