/*
 * Handles picks from a two-item dialog list: index 0 shows the usage text, parsed as HTML, in a
 * message, and index 1 opens a privacy-policy page keyed by this app's package name; other indices
 * do nothing.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.content.DialogInterface;
import android.text.Html;

class DialogOptionClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	DialogOptionClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
				activity.showMessage(null, Html.fromHtml(activity.getResources()
						.getString(StringIds.info_usage)), null);
				return;
			case 1:
				activity.openUrl("http://policy.example/providers_interface/" +
						"privacy_policy/?android_app_id=" + activity.getPackageName());
				return;
		}
	}
}
