/*
 * Each call reaches the wrapped listener with the same sender; the wrapper adds no filtering and
 * no change of thread.
 */
package com.evsalia.core.binding;

/**
 * Passes each change on to the wrapped listener.
 */
public class ListenerWrapper implements ListenerSink {

	private final ListenerSink listener;

	public ListenerWrapper(ListenerSink listener) {
		this.listener = listener;
	}

	public void onValueChanged(Source sender) {
		listener.onValueChanged(sender);
	}

}
