/*
 * In PropertyBase, adding under a key already in use replaces the listener there.
 */
package com.evsalia.core.binding;

/**
 * A value that listeners can watch. A listener is added under a key and removed by that key.
 */
public interface Source {

	Object get();

	void addListener(ListenerSink listener, Object key);

	void removeListener(Object key);

}
