/*
 * Each call to show rebuilds entries and the row names in the same order and opens a new dialog,
 * so the index the dialog passes to onClick selects entries at that index. Tapping a folder calls
 * show again on the same picker, whose fields then describe the new folder.
 */
package com.evsalia.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A dialog that lists one folder: ".." goes up, a folder opens it, and a file is picked (when
 * picking files). When picking folders, the positive button picks the folder shown. Cancel or
 * back calls onCancelled.
 */
public class FilePicker implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private static final String UP = "..";

	private final Activity activity;
	private final FilePickerListener listener;
	private final boolean pickFolders;
	private File folder;
	private final ArrayList<File> entries = new ArrayList<File>();

	private FilePicker(Activity activity, FilePickerListener listener, boolean pickFolders) {
		this.activity = activity;
		this.listener = listener;
		this.pickFolders = pickFolders;
	}

	public static void pickFile(Activity activity, FilePickerListener listener, File startFolder) {
		new FilePicker(activity, listener, false).show(startFolder);
	}

	public static void pickFolder(Activity activity, FilePickerListener listener, File startFolder) {
		new FilePicker(activity, listener, true).show(startFolder);
	}

	/**
	 * A null or missing folder shows the app's default folder.
	 */
	private void show(File start) {
		folder = start != null && start.isDirectory() ? start : FolderUtils.getDefaultDirectory(activity);
		entries.clear();
		ArrayList<String> names = new ArrayList<String>();
		// Only a root folder has no parent, so only it gets no ".." row.
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add(UP);
		}
		// listFiles gives null for a folder it cannot read; then only ".." is listed.
		File[] files = folder.listFiles();
		if (files != null) {
			// Sorted by path, then split so folders come before files, each group keeping that
			// order.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(file);
					names.add(file.getName() + "/");
				}
			}
			for (File file : files) {
				// Folder mode lists folders only, so every row there opens a folder.
				if (!pickFolders && !file.isDirectory()) {
					entries.add(file);
					names.add(file.getName());
				}
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(folder.getAbsolutePath())
				.setItems(names.toArray(new String[names.size()]), this)
				.setNegativeButton("Cancel", this)
				.setOnCancelListener(this);
		if (pickFolders) {
			builder.setPositiveButton("Select", this);
		}
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only folder mode has this button; it picks the folder being shown.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onSelected(folder);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			listener.onCancelled();
		} else if (which >= 0) {
			File entry = entries.get(which);
			if (entry.isDirectory()) {
				show(entry);
			} else {
				listener.onSelected(entry);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onCancelled();
	}

}
