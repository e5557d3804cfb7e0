/*
 * ValueConverter for Float-valued properties. unbox casts the object to Float, and box wraps a
 * float back. A non-Float object makes the cast throw ClassCastException.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

class FloatConverter implements ValueConverter {
    final MainActivity activity;

    FloatConverter(MainActivity activity) {
        this.activity = activity;
    }

    public float unbox(Float f) {
        return f.floatValue();
    }

    @Override
    public float unbox(Object obj) {
        return unbox((Float) obj);
    }

    public Float wrap(float s) {
        return Float.valueOf(s);
    }

    @Override
    public Object box(float f) {
        return wrap(f);
    }
}
