/*
 * The lock covers only the store; listeners run after it on the setter's thread, and every set
 * notifies, even one with an equal value.
 */
package com.evsalia.core.binding;

/**
 * Holds a value; set stores it and then tells the listeners.
 */
public class ValueProperty extends PropertyBase {

	private Object value;

	public ValueProperty(Object value) {
		this.value = value;
	}

	public synchronized Object get() {
		return value;
	}

	public void set(Object value) {
		synchronized (this) {
			this.value = value;
		}
		notifyListeners();
	}

}
