/*
 * Called when a PlayerThread finishes. A failed run is reported to the player's error listener if
 * one is set, and in every case the playing property is reset to false.
 */
package com.evsalia.core.audio;

import com.evsalia.core.AppException;
import com.evsalia.core.ErrorListener;
import com.evsalia.core.playback.PlaybackListener;

class PlaybackEndListener implements PlaybackListener {
    final NoisePlayer controller;

    PlaybackEndListener(NoisePlayer controller) {
        this.controller = controller;
    }

    public void onPlaybackEnd(boolean success) {
        if (!success) {
            ErrorListener listener = (ErrorListener) controller.errorListener.get();
            if (listener != null) {
                listener.onError(new AppException("Error while playing noise."));
            }
        }
        // Goes through PlayingObserver.set, so stopPlayer runs and the player field is cleared.
        controller.playing.set(Boolean.valueOf(false));
    }
}
