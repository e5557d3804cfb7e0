/*
 * start marks playing before the thread runs; run makes a track and writes noise buffers until the
 * interrupt flag is set or a write fails, then releases the track, clears playing and tells the
 * listener unless interrupted. Calling interrupt is what ends a healthy run.
 */
package com.evsalia.core.playback.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.evsalia.core.binding.Property;
import com.evsalia.core.playback.PlaybackListener;

import java.util.Random;

/**
 * Plays white noise (random 16-bit mono PCM) on the music stream at the given sample rate until
 * it is interrupted. Each buffer is scaled by the volume last set. A thread that is interrupted
 * ends quietly; one that cannot make or write its track tells its listener onPlaybackEnd(false).
 */
public class PlayerThread extends Thread {

	private final Property bufferSize;
	private final int sampleRate;
	private volatile float volume = 1.0f;
	private volatile boolean playing = false;
	private volatile PlaybackListener listener;
	private final Random random = new Random();

	public PlayerThread(Property bufferSize, int sampleRate) {
		this.bufferSize = bufferSize;
		this.sampleRate = sampleRate;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public boolean isPlaying() {
		return playing;
	}

	@Override
	public synchronized void start() {
		// Set before super.start, so isPlaying is already true when start returns.
		playing = true;
		super.start();
	}

	@Override
	public void run() {
		boolean success = true;
		AudioTrack track = null;
		try {
			// Read once per run; a value of 0 or less asks the platform for its minimum.
			int size = ((Integer) bufferSize.get()).intValue();
			if (size <= 0) {
				size = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
			}
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
			track.play();
			// Clearing the low bit keeps 16-bit samples whole, e.g. 3001 bytes become 3000.
			byte[] buffer = new byte[size & ~1];
			while (!isInterrupted()) {
				fillNoise(buffer, volume);
				if (track.write(buffer, 0, buffer.length) < 0) {
					success = false;
					break;
				}
			}
		} catch (Throwable e) {
			success = false;
		} finally {
			if (track != null) {
				track.release();
			}
		}
		// Cleared before the callback, so the listener sees isPlaying as false.
		playing = false;
		// One read of the volatile field, so the null check and the call use the same listener.
		PlaybackListener listener = this.listener;
		if (!isInterrupted() && listener != null) {
			listener.onPlaybackEnd(success);
		}
	}

	/**
	 * Little-endian samples, as the platform's 16-bit PCM expects.
	 */
	private void fillNoise(byte[] buffer, float volume) {
		for (int i = 0; i < buffer.length; i += 2) {
			// nextInt(65536) - 32768 spans -32768..32767; e.g. 40000 gives 7232, which at volume
			// 0.5 becomes 3616.
			int sample = (int) ((random.nextInt(65536) - 32768) * volume);
			buffer[i] = (byte) sample;
			buffer[i + 1] = (byte) (sample >> 8);
		}
	}

}
