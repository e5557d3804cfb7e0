/*
 * Receives ad callbacks for one AdManager. A close is handed to the UI thread as an AdCloseTask,
 * while a load success or failure clears the manager's loading flag under the shared AdManager
 * lock.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class AdEventListener extends AdListener {
    final AdManager owner;

    AdEventListener(AdManager adManager) {
        owner = adManager;
    }

    @Override
    public void onAdClosed() {
        owner.activity.runOnUiThread(new AdCloseTask(this));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        synchronized (AdManager.lock) {
            Log.d(AdManager.TAG, "onAdFailedToLoad");
            // Only the listener the manager currently holds may clear the flag, so callbacks from
            // a replaced listener change nothing.
            if (owner.listener == this) {
                owner.loading = false;
            }
        }
    }

    @Override
    public void onAdLoaded() {
        synchronized (AdManager.lock) {
            Log.d(AdManager.TAG, "onAdLoaded");
            if (owner.listener == this) {
                owner.loading = false;
            }
        }
    }
}
