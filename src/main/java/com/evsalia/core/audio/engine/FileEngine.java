/*
 * Builds a fresh MediaRecorder on each start and drops it on stop or on a failed start, so
 * recorder is non-null only while recording. Both methods are synchronized, so a stop never
 * interleaves with a start.
 */
package com.evsalia.core.audio.engine;

import android.media.MediaRecorder;

import com.evsalia.core.binding.Property;

import java.io.File;

/**
 * Records the microphone to a 3GP (AMR narrowband) file through the platform's MediaRecorder.
 */
public class FileEngine extends Engine {

	private final File file;
	private MediaRecorder recorder;

	public FileEngine(File file, Property running, Property output, Property engineType) {
		super(running);
		this.file = file;
	}

	@Override
	public synchronized void start() {
		try {
			// The platform needs these calls in this order: source, format, encoder, file,
			// prepare, then start.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			running.set(Boolean.valueOf(true));
		} catch (Throwable e) {
			release();
			fail(e);
		}
	}

	@Override
	public synchronized void stop() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
			running.set(Boolean.valueOf(false));
		} catch (Throwable e) {
			fail(e);
		} finally {
			// Releasing in finally leaves recorder null, so a second stop returns at once.
			release();
		}
	}

	private void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

}
