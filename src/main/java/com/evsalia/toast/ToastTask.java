/*
 * UI-thread task that shows the exception's getErrorMessage text, not getMessage, in a long toast,
 * and silently drops any failure while doing so.
 */
package com.evsalia.toast;

import android.widget.Toast;

import com.evsalia.core.AppException;

class ToastTask implements Runnable {

	final ToastErrorListener notifier;
	private final AppException e;
	
	ToastTask(ToastErrorListener notifier, AppException e) {
		this.notifier = notifier;
		this.e = e;
	}
	
	public void run() {
		try {
			Toast.makeText(notifier.activity, e.getErrorMessage(), Toast.LENGTH_LONG).show();
		} catch (Throwable ex) {
		}
	}
	
}
