/*
 * Falls back from external to internal storage when getExternalFilesDir gives null, as it does
 * without mounted external storage; mkdirs leaves an existing folder as it is.
 */
package com.evsalia.filepicker;

import android.content.Context;

import java.io.File;

public final class FolderUtils {

	private FolderUtils() {
	}

	/**
	 * The app's external files folder, which it may write without a permission, made if missing;
	 * the internal files folder where there is no external storage.
	 */
	public static File getDefaultDirectory(Context context) {
		File folder = context.getExternalFilesDir(null);
		if (folder == null) {
			folder = context.getFilesDir();
		}
		folder.mkdirs();
		return folder;
	}

}
