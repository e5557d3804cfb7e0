/*
 * UI-thread step that reads a Boolean source and sets the image button's enabled state to its
 * inverse.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.wrapped.RelativeWrappedImageButton;
import com.evsalia.core.binding.Source;

class ImageButtonEnabledUpdater implements Runnable
{
	final ImageButtonEnabledListener owner;
	private final RelativeWrappedImageButton button;
	private final Source value;

	ImageButtonEnabledUpdater(ImageButtonEnabledListener owner,
	                          RelativeWrappedImageButton button, Source value)
	{
		this.owner = owner;
		this.button = button;
		this.value = value;
	}

	public void run()
	{
		boolean val = (Boolean) value.get();
		// Inverted: true disables the button and false enables it; a null value fails on unboxing.
		button.setEnabled(!val);
	}
}
