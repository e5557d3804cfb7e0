/*
 * On a tap, posts a RefreshRunnable to the UI thread, which opens the activity's options; the post
 * is made while holding the state object's monitor.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;
import com.evsalia.core.binding.Source;

class RefreshClickListener implements View.OnClickListener
{
	final MainActivity activity;
	private final Source state;

	RefreshClickListener(MainActivity activity, Source state)
	{
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void onClick(View v)
	{
		synchronized (state)
		{
			activity.runOnUiThread(new RefreshRunnable(this));
		}
	}
}
