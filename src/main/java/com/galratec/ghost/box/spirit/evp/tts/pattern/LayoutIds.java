/*
 * Three independent constants; being compile-time constants, they can serve as case labels in a
 * switch.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

/**
 * Holds int constants named after layout files. As static final primitives they are inlined into
 * callers at compile time, so a changed value only takes effect after every class that uses it is
 * recompiled.
 */
public final class LayoutIds {
	public static final int activity_main = 2130903040;
	public static final int activity_options = 2130903041;
	public static final int letter_button = 2130903042;

}
