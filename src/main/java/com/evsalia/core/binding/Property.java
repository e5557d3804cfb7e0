/*
 * PropertyBase supplies the listener storage and notifyListeners; subclasses supply get and set.
 */
package com.evsalia.core.binding;

/**
 * A source that can be written; notifyListeners tells every listener with this as the sender.
 */
public interface Property extends Source {

	void set(Object value);

	void notifyListeners();

}
