/*
 * PlayerThread calls it after clearing isPlaying, and never once interrupted.
 */
package com.evsalia.core.playback;

/**
 * Told once when a player ends by itself; success is false when it could not play.
 */
public interface PlaybackListener {

	void onPlaybackEnd(boolean success);

}
