/*
 * Dialog button handler that runs an optional action when pressed, whichever button fired it; a
 * null action makes the press a no-op.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.content.DialogInterface;

class DialogRunnableClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	private final Runnable action;

	DialogRunnableClickListener(MainActivity activity, Runnable action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (action != null)
			action.run();
	}
}
