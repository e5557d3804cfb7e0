/*
 * Runs on the UI thread after an ad closes: it logs the event and asks the owning manager to
 * preload another ad.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.util.Log;

class AdCloseTask implements Runnable {
    final AdEventListener listener;

    AdCloseTask(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    @Override
    public void run() {
        Log.d(AdManager.TAG, "onAdClosed");
        listener.owner.requestPreload();
    }
}
