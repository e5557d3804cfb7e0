/*
 * Handles the result of the recording-folder picker. A writable folder is stored and shown on the
 * options screen. Otherwise a toast appears and nothing changes.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.content.Context;
import android.widget.Toast;

import com.evsalia.filepicker.FilePickerListener;

import java.io.File;

class FolderPickedListener implements FilePickerListener {
	final OptionsActivity activity;
	private final Context context;

	FolderPickedListener(OptionsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onSelected(File f) {
		if (f.canWrite()) {
			this.activity.preferences.setRecordingFolder(f);
			// The label is set from the stored value, not from f. This matters because
			// OptionsActivity.onPause saves the label's text back as the recording folder.
			this.activity.folderPathView.setText(this.activity.preferences.getRecordingFolder().getAbsolutePath());
			return;
		}
		Toast.makeText(this.context, "You cannot write to this folder.", Toast.LENGTH_SHORT).show();
	}
}
