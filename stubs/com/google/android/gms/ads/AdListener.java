/*
 * Stand-in for Google's mobile ads service (com.google.android.gms.ads), which is not served here
 * and is not rebuilt: only the members the app calls. It shows nothing and calls no server.
 */
package com.google.android.gms.ads;

/**
 * Stand-in: the ad events the app listens to; each does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

}
