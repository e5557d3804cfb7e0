/*
 * sources and keys are parallel lists, entry i of each coming from one bind call. Every bind makes
 * a fresh key object, so binding one listener twice adds it twice.
 */
package com.evsalia.core.binding;

import java.util.ArrayList;

/**
 * Remembers what it bound, so unbindAll removes exactly those listeners.
 */
public class PropertyBinder {

	private final ArrayList<Source> sources = new ArrayList<Source>();
	private final ArrayList<Object> keys = new ArrayList<Object>();

	public synchronized void bind(ValueListener listener, Source source) {
		Object key = new Object();
		source.addListener(listener, key);
		sources.add(source);
		keys.add(key);
	}

	public synchronized void unbindAll() {
		for (int i = 0; i < sources.size(); i++) {
			sources.get(i).removeListener(keys.get(i));
		}
		sources.clear();
		keys.clear();
	}

}
