/*
 * Throttles the loading and showing of one interstitial ad per instance, using timers and a lock
 * that are static and so shared by every AdManager. requestPreload goes through preloadIfDue,
 * which starts a load only when the limits allow. showAd refuses within 60 s of the last show.
 * Otherwise pickReadyAd takes the current ad, clears the field and starts a fresh preload, and
 * returns the ad only if it had finished loading. Both timers start in the past, so the first show
 * is not held back by the 60 s limit.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    static final String TAG = AdManager.class.getSimpleName();
    private static long lastShownTime = System.currentTimeMillis() - 60000L;
    private static long lastLoadTime = System.currentTimeMillis() - 7000L;
    /**
     * One static monitor for all instances. The locks nest (showAd, then pickReadyAd, then
     * requestPreload, then preloadIfDue), which works because Java monitors are re-entrant.
     */
    static final Object lock = new Object();
    private final String adUnitId;
    private InterstitialAd interstitialAd = null;
    /**
     * Set when a load starts. While it is true, pickReadyAd hands out no ad.
     */
    boolean loading = false;
    /**
     * Replaced with a new AdEventListener on every load, so each ad gets its own listener.
     */
    AdListener listener = null;

    final Activity activity;

    public AdManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * While a load is in flight, a new one starts only after the first limit has passed. Otherwise
     * it loads when there is no ad, the ad is not loaded, or the second limit has passed. Both
     * limits are in milliseconds: requestPreload's 7000 and 120000 mean 7 s and 2 min.
     */
    private void preloadIfDue(long limitMillisSinceLastLoad, long forceLoadMillis) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            long delta = now - lastLoadTime;
            // Example: a load is in flight and the last load was 5 s ago, so 5000 >= 7000 is false
            // and nothing starts; at 8 s a new load replaces the pending ad. Example: not loading,
            // and a loaded ad is 3 min old, so 180000 >= 120000 and it reloads.
            boolean shouldPreload = loading ?
                    delta >= limitMillisSinceLastLoad :
                    interstitialAd == null || !interstitialAd.isLoaded() || delta >= forceLoadMillis;

            if (shouldPreload) {
                Log.d(TAG, "Started preloading ad");
                loading = true;
                // lastLoadTime is static, so a load by any instance delays the next load by every
                // instance.
                lastLoadTime = now;
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(adUnitId);
                listener = new AdEventListener(this);
                interstitialAd.setAdListener(listener);
                AdRequest request = new AdRequest.Builder().build();
                interstitialAd.loadAd(request);
            }
        }
    }

    private InterstitialAd pickReadyAd() {
        synchronized (lock) {
            Log.d(TAG, "tryPickingReadyAd");
            // A load is in flight, so there is nothing to show; the current ad is left in place.
            if (loading)
                return null;

            InterstitialAd ad = interstitialAd;
            // Clearing the field first leaves interstitialAd null with loading false, so the
            // requestPreload that follows always starts a new load.
            interstitialAd = null;
            requestPreload();
            // An ad that never finished loading is dropped here, because the field was already
            // replaced.
            if (ad != null && ad.isLoaded()) {
                return ad;
            }

            return null;
        }
    }

    public void requestPreload() {
        preloadIfDue(7000, 120000);
    }

    public boolean showAd() {
        Log.d(TAG, "Try showing ad");
        InterstitialAd ad;
        synchronized (lock) {
            long now = System.currentTimeMillis();

            // Example: if the last show was at 100000 ms and now is 150000, then 50000 <= 60000
            // and the ad is refused. A gap of exactly 60000 is also refused.
            if (now - lastShownTime <= 60000) {
                Log.d(TAG, "Too early for ad");
                return false;
            }

            ad = pickReadyAd();
            if (ad == null) {
                Log.d(TAG, "Ad is not ready");
                return false;
            }

            Log.d(TAG, "Picked ad");
            // Recorded under the lock before showing, so a concurrent call already sees the new
            // time.
            lastShownTime = now;
        }

        // Called outside the lock, so showing the ad does not block other callers.
        ad.show();
        return true;
    }
}
