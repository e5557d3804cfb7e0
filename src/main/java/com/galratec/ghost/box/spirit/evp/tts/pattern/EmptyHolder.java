/*
 * Declares an empty final class with no fields or methods.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

public final class EmptyHolder {}
