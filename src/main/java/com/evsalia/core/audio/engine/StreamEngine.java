/*
 * start sets running to true and launches a thread on run, which opens the microphone, writes a
 * placeholder header and appends scaled buffers until stop raises the stopped flag; stop then
 * joins that thread. Any failure in run, including a recorder that never initializes, reaches fail
 * on the recording thread.
 */
package com.evsalia.core.audio.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.Source;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit mono PCM from the microphone at the given sample rate into a WAV file, on a
 * thread of its own. Samples are scaled by the volume source. The header's sizes are written
 * again once recording stops.
 */
public class StreamEngine extends Engine implements Runnable {

	private static final int HEADER_SIZE = 44;

	private final File file;
	private final int sampleRate;
	private final int retries;
	private final Source volume;
	/**
	 * Written by the caller of stop and read by the recording thread on each loop, hence volatile.
	 */
	private volatile boolean stopped = false;
	private Thread thread;

	public StreamEngine(File file, int sampleRate, int retries, Property running, Source volume, Property speed,
			Property enabled, Property output, Property engineType) {
		super(running);
		this.file = file;
		this.sampleRate = sampleRate;
		this.retries = retries;
		this.volume = volume;
	}

	@Override
	public synchronized void start() {
		running.set(Boolean.valueOf(true));
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Returns once the file is complete.
	 */
	@Override
	public synchronized void stop() {
		stopped = true;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		AudioRecord record = null;
		RandomAccessFile out = null;
		try {
			// At least a fifth of a second, in whole samples.
			int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT), sampleRate / 5) & ~1;
			// size is also the read buffer length, e.g. 44100 Hz gives 8820 when that beats the
			// platform minimum; a negative error code from getMinBufferSize loses to sampleRate /
			// 5, and clearing bit 0 keeps the length even.
			record = openRecord(size);
			out = new RandomAccessFile(file, "rw");
			out.setLength(0);
			// Sizes are zero for now, so samples begin at byte 44; the real sizes replace this
			// header after the loop.
			out.write(header(0));
			byte[] buffer = new byte[size];
			int dataSize = 0;
			record.startRecording();
			while (!stopped) {
				int count = record.read(buffer, 0, buffer.length);
				if (count < 0) {
					throw new IOException("AudioRecord.read gave " + count);
				}
				// volume is read for each buffer, so a change applies from the next one.
				scale(buffer, count, ((Float) volume.get()).floatValue());
				out.write(buffer, 0, count);
				dataSize += count;
			}
			record.stop();
			out.seek(0);
			out.write(header(dataSize));
			out.close();
			out = null;
			running.set(Boolean.valueOf(false));
		} catch (Throwable e) {
			fail(e);
		} finally {
			if (record != null) {
				record.release();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Tries once, then retries more times while the recorder does not initialize.
	 */
	private AudioRecord openRecord(int size) throws IOException {
		// With retries of 2 it makes up to three recorders, releasing each one that failed; a
		// negative value makes none and throws at once.
		for (int i = 0; i <= retries; i++) {
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			if (record.getState() == AudioRecord.STATE_INITIALIZED) {
				return record;
			}
			record.release();
		}
		throw new IOException("AudioRecord did not initialize");
	}

	private static void scale(byte[] buffer, int length, float factor) {
		if (factor == 1.0f) {
			return;
		}
		for (int i = 0; i < length; i += 2) {
			// Little-endian: the low byte is masked to stop sign extension and the high byte
			// carries the sign; e.g. 0x00, 0x40 is 16384, which times 3 is 49152 and is clamped to
			// 32767.
			int sample = (int) ((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)) * factor);
			sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
			buffer[i] = (byte) sample;
			buffer[i + 1] = (byte) (sample >> 8);
		}
	}

	/**
	 * A RIFF/WAVE header for 16-bit mono PCM at this sample rate with dataSize bytes of samples.
	 */
	private byte[] header(int dataSize) {
		byte[] h = new byte[HEADER_SIZE];
		putText(h, 0, "RIFF");
		// Size of the rest of the file: the 36 header bytes after offset 8 plus the samples, e.g.
		// 1636 for 1600 bytes.
		putInt(h, 4, 36 + dataSize);
		putText(h, 8, "WAVE");
		putText(h, 12, "fmt ");
		putInt(h, 16, 16);
		putShort(h, 20, 1);
		putShort(h, 22, 1);
		putInt(h, 24, sampleRate);
		// Bytes per second for one 16-bit channel, e.g. 88200 at 44100 Hz.
		putInt(h, 28, sampleRate * 2);
		putShort(h, 32, 2);
		putShort(h, 34, 16);
		putText(h, 36, "data");
		putInt(h, 40, dataSize);
		return h;
	}

	private static void putText(byte[] h, int offset, String text) {
		for (int i = 0; i < text.length(); i++) {
			h[offset + i] = (byte) text.charAt(i);
		}
	}

	private static void putInt(byte[] h, int offset, int value) {
		// Two little-endian halves; e.g. 88200 is written as 0x88, 0x58, 0x01, 0x00.
		putShort(h, offset, value);
		putShort(h, offset + 2, value >> 16);
	}

	private static void putShort(byte[] h, int offset, int value) {
		h[offset] = (byte) value;
		h[offset + 1] = (byte) (value >> 8);
	}

}
