/*
 * Combines two boolean properties into one binding value, reading both readable sides and writing
 * through both writable sides.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.PropertyPair;

// Reads true when either property is true; writes the value to both.
class CheckedPairBinding extends PropertyPair {
    CheckedPairBinding(Property property,
                       Property otherProperty) {
        super(property, otherProperty);
    }

    @Override
    public Object get() {
        return isAnyEnabled();
    }

    @Override
    public void set(Object obj) {
        setBoth((Boolean) obj);
    }

    public Boolean isAnyEnabled() {
        // Each result is unboxed, so a null from either property throws NullPointerException; the
        // second property is not read when the first is already true.
        if (((Boolean) firstReadable().get()).booleanValue() ||
                ((Boolean) secondReadable().get()).booleanValue()) {
            return Boolean.valueOf(true);
        } else {
            return Boolean.valueOf(false);
        }
    }

    public void setBoth(Boolean value) {
        firstWritable().set(value);
        secondWritable().set(value);
    }
}
