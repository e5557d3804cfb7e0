/*
 * Holds the bound settings for one playback engine and builds that engine when needed. Writing the
 * playing property calls startEngine or stopEngine. startEngine reads the config property to pick
 * a streaming or file engine, gives it the file, output and shared properties, and starts it. The
 * engine reports back through the running property, which then notifies the playing property's
 * listeners. Engine start and stop are synchronized on this object.
 */
package com.evsalia.core.audio;

import com.evsalia.core.audio.engine.Engine;
import com.evsalia.core.audio.engine.FileEngine;
import com.evsalia.core.audio.engine.StreamEngine;
import com.evsalia.core.binding.ConstantSource;
import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.util.Properties;

import java.io.File;

public class AudioController {

	private Engine engine = null;
	private final Property enabled = Properties.of(Boolean.valueOf(true));

	private final Property config = Properties.of(PlaybackConfig.defaultConfig());
	private final Property file = Properties.of(null);
	private final Property volume = Properties.of(Float.valueOf(1.0f));
	private final Property speed = Properties.of(Float.valueOf(1.0f));
	private Property output = Properties.of(null);
	final Property playingProperty = new PlayingProperty(this);
	/**
	 * Engines write their running state here; each write also notifies playingProperty listeners.
	 */
	final Property runningProperty = new RestartListener(this, false);
	private Source source;
	private final Property engineType = Properties.of(0);
	private final Property retries = Properties.of(0);
	private final Property errorListener = Properties.of(null);

	public AudioController() {
		setSource(null);
	}

	/**
	 * With no extra source, the engine volume is just the volume property; otherwise it is the
	 * volume times that source.
	 */
	private synchronized void setSource(Source source) {
		if (source == null) {
			this.source = new ConstantSource(volume);
		} else {
			this.source = new SpeedProduct(this, volume, source);
		}
	}



	synchronized final void startEngine() {
		// Any engine already running is stopped first, so only one engine runs at a time.
		if (engine != null) {
			stopEngine();
		}
		PlaybackConfig config = (PlaybackConfig)this.config.get();
		// Type 0 streams at the configured sample rate with retries, volume and speed. The other
		// type, 1, records the file through the platform's recorder. PlaybackConfig only produces 0
		// or 1.
		if (config.type == 0) {
			engine = new StreamEngine((File) file.get(), config.sampleRate, (Integer)retries.get(), runningProperty, source, speed, enabled, output, engineType);
		} else {
			engine = new FileEngine((File) file.get(), runningProperty, output, engineType);
		}
		engine.setErrorProperty(errorListener);
		engine.start();
	}

	synchronized final void stopEngine() {
		if (engine != null) {
			engine.stop();
			// Cleared so that a later stopEngine does nothing and the next startEngine builds a
			// fresh engine.
			engine = null;
		}
	}


    public Property getPlayingProperty() {
        return playingProperty;
    }

    public Property getConfigProperty() {
        return config;
    }

	public Property getOutputProperty() {
        return output;
    }

	public Property getEnabledProperty() {
        return enabled;
    }

    public Property getFileProperty() {
        return file;
    }

    public Property getError() {
        return errorListener;
    }

}
