/*
 * On a tap, points the audio controller's file property at the activity's output file and then
 * flips a Boolean state, both while holding the controller's lock.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;
import com.evsalia.core.audio.AudioController;
import com.evsalia.core.binding.Property;

class ToggleEnabledClickListener implements View.OnClickListener
{
	final MainActivity activity;
	private final AudioController controller;
	private final Property state;

	ToggleEnabledClickListener(MainActivity activity, AudioController controller, Property state)
	{
		this.activity = activity;
		this.controller = controller;
		this.state = state;
	}

	@Override
	public void onClick(View v)
	{
		synchronized (controller)
		{
			// Set first, so anything reacting to the flipped state already sees the new file.
			controller.getFileProperty().set(activity.outputFile());
			state.set(!(Boolean)state.get());
		}
	}
}
