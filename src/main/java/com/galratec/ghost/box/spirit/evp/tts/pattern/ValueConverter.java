/*
 * Converts between a property's stored object value and a slider's float position.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

interface ValueConverter {
    float unbox(Object obj);

    Object box(float f);
}
