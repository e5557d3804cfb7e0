/*
 * On each change of a Boolean source, queues an ImageButtonEnabledUpdater on the activity's UI
 * thread, which disables the image button while the source is true.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.galratec.relativeui.views.wrapped.RelativeWrappedImageButton;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.ValueListener;

class ImageButtonEnabledListener extends ValueListener
{
	final MainActivity activity;
	private final RelativeWrappedImageButton button;

	ImageButtonEnabledListener(MainActivity activity, RelativeWrappedImageButton button)
	{
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onValueChanged(Source source)
	{
		activity.runOnUiThread(new ImageButtonEnabledUpdater(this, button, source));
	}
}
