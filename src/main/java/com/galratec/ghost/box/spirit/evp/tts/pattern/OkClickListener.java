/*
 * Click handler that finishes the options screen. Finishing runs its onPause, which saves the
 * edited fields.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final OptionsActivity activity;

	OkClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
