/*
 * Stand-in for Google's mobile ads service (com.google.android.gms.ads), which is not served here
 * and is not rebuilt: only the members the app calls. It shows nothing and calls no server.
 */
package com.google.android.gms.ads;

/**
 * Stand-in: a request carries nothing.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}

	}

}
