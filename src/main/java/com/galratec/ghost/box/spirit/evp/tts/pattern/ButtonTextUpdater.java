/*
 * UI-thread step that reads a Boolean source and sets the button text to trueText or falseText to
 * match, resizing the text to fit.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;
import com.evsalia.core.binding.Source;

class ButtonTextUpdater implements Runnable
{
	final ButtonTextListener owner;
	private final RelativeWrappedButton button;
	private final Source value;
	private final String trueText;
	private final String falseText;

	ButtonTextUpdater(ButtonTextListener owner, RelativeWrappedButton button, Source value,
	                  String trueText, String falseText)
	{
		this.owner = owner;
		this.button = button;
		this.value = value;
		this.trueText = trueText;
		this.falseText = falseText;
	}

	public void run()
	{
		// Unboxing fails if the source holds null; otherwise true picks trueText.
		boolean val = (Boolean) value.get();
		button.setTextWithAdjustedSize(val ? trueText : falseText);
	}
}
