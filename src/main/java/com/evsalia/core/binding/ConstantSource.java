/*
 * Holds no value of its own: listeners go straight onto the wrapped source under the caller's key,
 * so they share its key space and the sender they see is whatever that source reports.
 */
package com.evsalia.core.binding;

/**
 * Passes one source through unchanged: its value, and its changes to the listeners added here.
 */
public class ConstantSource implements Source {

	private final Source source;

	public ConstantSource(Source source) {
		this.source = source;
	}

	public Object get() {
		return source.get();
	}

	public void addListener(ListenerSink listener, Object key) {
		source.addListener(listener, key);
	}

	public void removeListener(Object key) {
		source.removeListener(key);
	}

}
