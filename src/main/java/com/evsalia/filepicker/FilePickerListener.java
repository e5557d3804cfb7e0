/*
 * FilePicker calls onCancelled both from the Cancel button and when the dialog is cancelled.
 */
package com.evsalia.filepicker;

import java.io.File;

/**
 * Told once per pick: the chosen file or folder, or that the user backed out.
 */
public interface FilePickerListener {

	void onSelected(File file);

	void onCancelled();

}
