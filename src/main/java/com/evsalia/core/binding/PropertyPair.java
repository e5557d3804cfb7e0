/*
 * The parts go to CombinedSource, so listeners hear a change of either property; the writable
 * casts hold because the constructor accepts only Property parts.
 */
package com.evsalia.core.binding;

/**
 * Two properties read and written as one; subclasses give get() and set().
 */
public abstract class PropertyPair extends CombinedSource {

	public PropertyPair(Property first, Property second) {
		super(first, second);
	}

	public Source firstReadable() {
		return getFirst();
	}

	public Source secondReadable() {
		return getSecond();
	}

	public Property firstWritable() {
		return (Property) getFirst();
	}

	public Property secondWritable() {
		return (Property) getSecond();
	}

	public abstract void set(Object value);

}
