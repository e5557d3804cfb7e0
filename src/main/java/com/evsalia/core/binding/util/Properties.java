/*
 * A static factory: of wraps a starting value, null included, in a new ValueProperty.
 */
package com.evsalia.core.binding.util;

import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.ValueProperty;

public final class Properties {

	private Properties() {
	}

	public static Property of(Object value) {
		return new ValueProperty(value);
	}

}
