/*
 * Plays noise on a PlayerThread that is created each time the playing property is set to true, and
 * interrupted when it is set to false or replaced. The volume comes from a source: either the
 * volume property alone, or the volume times an outside factor. VolumeObserver pushes changes in
 * that source into the running thread. Thread start, thread stop and source changes all
 * synchronize on this object, while listener registration uses the private lock object.
 */
package com.evsalia.core.audio;

import com.evsalia.core.binding.ConstantSource;
import com.evsalia.core.binding.ListenerSink;
import com.evsalia.core.binding.ListenerWrapper;
import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.util.Properties;
import com.evsalia.core.playback.player.PlayerThread;

public class NoisePlayer {

	private final Object lock = new Object();
	PlayerThread player = null;
	/**
	 * Every new PlayerThread plays at this sample rate; nothing here changes it from 8000.
	 */
	private int sampleRate = 8000;

	final Property playing = new PlayingObserver(this, false);
	
	private final Property volume = Properties.of(Float.valueOf(1.0f));
	private final ListenerSink volumeListener = new VolumeObserver(this);
	private Source source;
	Property errorListener = Properties.of(null);
	private final Property bufferSize = Properties.of(Integer.valueOf(0));
	
	public NoisePlayer() {
		setSource(null);
	}
	
	synchronized final void startPlayer() {
		if (player != null) {
			stopPlayer();
		}
		player = new PlayerThread(bufferSize, sampleRate);
		// The starting volume is set before the thread runs; later changes arrive through
		// VolumeObserver.
		player.setVolume(((Float) source.get()).floatValue());
		player.setListener(new PlaybackEndListener(this));
		player.start();
	}
	
	synchronized final void stopPlayer() {
		if (player != null) {
			try {
				// Tells the thread to end; an interrupted thread ends without reporting back.
				player.interrupt();
				if (player.isPlaying()) {
					// Waits at most one second for the thread to end, and only if it still reports
					// that it is playing.
					player.join(1000);					
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			player = null;
		}
	}
	
	public Property getVolume() {
		return volume;
	}


	public synchronized void setSource(Source source) {
		if (this.source != null) {
			this.source.removeListener(lock);
			this.source = null;
		}
		if (source == null) {
			this.source = new ConstantSource(volume);
		} else {
			this.source = new VolumeProduct(this, volume, source);
		}
		this.source.addListener(new ListenerWrapper(volumeListener), lock);
	}

	public Property getPlaying() {
		return playing;
	}

	public Property getError() {
		return errorListener;
	}
	
}
