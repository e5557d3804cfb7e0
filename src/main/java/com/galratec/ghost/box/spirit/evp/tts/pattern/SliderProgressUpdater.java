/*
 * UI-thread step that reads the source's current value, converts it to a slider position with the
 * mapper's unbox, and applies it as progress.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.RelativeSlider;
import com.evsalia.core.binding.Source;

class SliderProgressUpdater implements Runnable
{
	final SliderProgressListener owner;
	private final RelativeSlider slider;
	private final ValueConverter mapper;
	private final Source value;

	SliderProgressUpdater(SliderProgressListener owner, RelativeSlider slider,
	                      ValueConverter mapper, Source value)
	{
		this.owner = owner;
		this.slider = slider;
		this.mapper = mapper;
		this.value = value;
	}

	public void run()
	{
		// With RangeMapper, a value of 5075 gives progress 0.5, and out-of-range values give
		// positions outside 0..1.
		float val = mapper.unbox(value.get());
		slider.setProgress(val);
	}
}
