/*
 * Shows each reported error as a long toast by posting the work to the activity's UI thread; any
 * failure to post is ignored.
 */
package com.evsalia.toast;

import android.app.Activity;

import com.evsalia.core.AppException;
import com.evsalia.core.ErrorListener;

public class ToastErrorListener implements ErrorListener {

	final Activity activity;
	
	public ToastErrorListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(AppException e) {
		try {
			activity.runOnUiThread(new ToastTask(this, e));
		} catch (Throwable ex) {
		}
	}

}
