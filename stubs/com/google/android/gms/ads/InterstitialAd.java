/*
 * Stand-in for Google's mobile ads service (com.google.android.gms.ads), which is not served here
 * and is not rebuilt: only the members the app calls. It shows nothing and calls no server.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: loadAd reports onAdLoaded at once and the ad is then loaded; show reports onAdClosed
 * at once, as if the user closed an ad that showed nothing.
 */
public final class InterstitialAd {

	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is ignored and loadAd works without it in this stub; the public InterstitialAd throws
	 * IllegalStateException from loadAd when no ad unit id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/**
	 * Stays true after show in this stub, while a real interstitial is used up by showing and
	 * needs a new loadAd.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}

}
