/*
 * All listener access locks the map, while notifyListeners works on a copy, so a listener added
 * during a notification is first told of the next change, and one removed during it is still told
 * of the current one.
 */
package com.evsalia.core.binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Keeps the listeners by key. Listeners are called outside the listeners' lock, so a listener may
 * add or remove listeners, and a subclass's own lock is never held by notifyListeners.
 */
public abstract class PropertyBase implements Property {

	/**
	 * Insertion order is call order; adding under an existing key replaces the listener held
	 * there.
	 */
	private final LinkedHashMap<Object, ListenerSink> listeners = new LinkedHashMap<Object, ListenerSink>();

	public void addListener(ListenerSink listener, Object key) {
		synchronized (listeners) {
			listeners.put(key, listener);
		}
	}

	public void removeListener(Object key) {
		synchronized (listeners) {
			listeners.remove(key);
		}
	}

	protected boolean hasListeners() {
		synchronized (listeners) {
			return !listeners.isEmpty();
		}
	}

	public void notifyListeners() {
		ArrayList<ListenerSink> sinks;
		synchronized (listeners) {
			sinks = new ArrayList<ListenerSink>(listeners.values());
		}
		for (ListenerSink sink : sinks) {
			sink.onValueChanged(this);
		}
	}

}
