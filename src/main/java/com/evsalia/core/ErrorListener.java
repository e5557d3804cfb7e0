/*
 * Callback through which playback and speech code report an AppException.
 */
package com.evsalia.core;

public interface ErrorListener {

	void onError(AppException e);
	
}
