/*
 * Flips a Boolean property on each tap, and asks the activity's ad manager to show an ad when the
 * new value is false.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;
import com.evsalia.core.binding.Property;

class ToggleClickListener implements View.OnClickListener
{
	final MainActivity activity;
	private final Property state;

	ToggleClickListener(MainActivity activity, Property state)
	{
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void onClick(View v)
	{
		boolean value;
		// Locking makes the read and the flip one step against any other code holding this lock.
		synchronized (state)
		{
			value = !(boolean) state.get();
			state.set(value);
		}
		// show ad if switched to the "off" state
		if (!value)
			activity.adManager.showAd();
	}
}
