/*
 * Subclasses drive the running property from start and stop and send every failure through fail,
 * which clears running before it reports, so a listener that reads running during onError already
 * sees false.
 */
package com.evsalia.core.audio.engine;

import com.evsalia.core.AppException;
import com.evsalia.core.ErrorListener;
import com.evsalia.core.binding.Property;

/**
 * Records while started. The running property is true while it records and false once it ends;
 * a failure sets it back to false and is told to the ErrorListener held in the error property.
 */
public abstract class Engine {

	final Property running;
	private Property error;

	Engine(Property running) {
		this.running = running;
	}

	public abstract void start();

	public abstract void stop();

	public void setErrorProperty(Property error) {
		this.error = error;
	}

	final void fail(Throwable e) {
		running.set(Boolean.valueOf(false));
		// With no error property, or one holding null, a failure only clears running.
		ErrorListener listener = error == null ? null : (ErrorListener) error.get();
		if (listener != null) {
			listener.onError(AppException.wrap("Error while recording.", e));
		}
	}

}
