/*
 * Source whose value is the product of two Float sources, the first being the volume; for example,
 * 0.8 and 1.5 give about 1.2, recomputed on every get.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.CombinedSource;
import com.evsalia.core.binding.Source;

class SpeedProduct extends CombinedSource {

	final AudioController controller;

	SpeedProduct(AudioController controller, Source volume, Source speed) {
		super(volume, speed);
		this.controller = controller;
	}

	public Float getProduct() {
		float v = ((Float) getFirst().get()).floatValue();
		float sp = ((Float) getSecond().get()).floatValue();
		return Float.valueOf(v * sp);
	}

	public Object get() {
		return getProduct();
	}

}
