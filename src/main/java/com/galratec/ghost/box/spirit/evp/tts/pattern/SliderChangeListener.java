/*
 * Writes slider positions back into a bound property, turning each position fraction into a
 * property value with the mapper's box.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.SliderListener;
import com.evsalia.core.binding.Property;

class SliderChangeListener implements SliderListener
{
	final MainActivity activity;
	private final Property state;
	private final ValueConverter mapper;

	SliderChangeListener(MainActivity activity, Property state, ValueConverter mapper)
	{
		this.activity = activity;
		this.state = state;
		this.mapper = mapper;
	}

	@Override
	public void onPositionChanged(float position, boolean isFreeDrag)
	{
		// Only positions reported as free drags are written; the property's lock serializes this
		// set with other code that locks the same object.
		if (isFreeDrag)
		{
			synchronized (state)
			{
				state.set(mapper.box(position));
			}
		}
	}
}
