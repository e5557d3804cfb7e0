/*
 * Keeps a slider in step with a bound value: each change posts a SliderProgressUpdater to the UI
 * thread, which converts the value to a fraction with the mapper and sets the slider.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.RelativeSlider;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.ValueListener;

class SliderProgressListener extends ValueListener
{
	final MainActivity activity;
	private final RelativeSlider slider;
	private final ValueConverter mapper;

	SliderProgressListener(MainActivity activity, RelativeSlider slider, ValueConverter mapper)
	{
		this.activity = activity;
		this.slider = slider;
		this.mapper = mapper;
	}

	@Override
	public void onValueChanged(Source source)
	{
		activity.runOnUiThread(new SliderProgressUpdater(this, slider, mapper, source));
	}
}
