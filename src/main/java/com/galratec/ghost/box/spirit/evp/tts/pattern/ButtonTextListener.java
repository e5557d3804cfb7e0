/*
 * Same pattern as AltButtonTextListener: each change of a Boolean source schedules a
 * ButtonTextUpdater on the activity's UI thread to swap the button label.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.ValueListener;

class ButtonTextListener extends ValueListener
{
	final MainActivity activity;
	private final RelativeWrappedButton button;
	private final String trueText;
	private final String falseText;

	ButtonTextListener(MainActivity activity, RelativeWrappedButton button,
	                   String trueText, String falseText)
	{
		this.activity = activity;
		this.button = button;
		this.trueText = trueText;
		this.falseText = falseText;
	}

	@Override
	public void onValueChanged(Source source)
	{
		// The updater reads the source when it runs, so each queued update shows the value current
		// at that time.
		activity.runOnUiThread(new ButtonTextUpdater(this, button, source, trueText, falseText));
	}
}
