/*
 * Handles the result of the words-file picker. A readable file is stored as the words list and the
 * options screen's path label is refreshed. An unreadable file leaves the settings unchanged and
 * shows a short toast.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.content.Context;
import android.widget.Toast;

import com.evsalia.filepicker.FilePickerListener;

import java.io.File;

class FilePickedListener implements FilePickerListener {
	final OptionsActivity activity;
	private final Context context;

	FilePickedListener(OptionsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onSelected(File f) {
		if (f.canRead()) {
			this.activity.preferences.setWordsListFile(f);
			this.activity.showFilePath();
			return;
		}
		Toast.makeText(this.context, "You cannot read this file.", Toast.LENGTH_SHORT).show();
	}
}
