/*
 * Click handler that opens the activity's help dialog on each tap of the attached view.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

class ActivityClickListener implements View.OnClickListener
{
	final MainActivity activity;

	ActivityClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.showHelpDialog();
	}
}
