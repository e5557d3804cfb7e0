/*
 * Click handler that opens the options screen's words-file picker.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

class SelectFileClickListener implements View.OnClickListener {
	final OptionsActivity activity;

	SelectFileClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openFilePicker();
	}
}
