/*
 * A private constructor and no members, so it is never instantiated outside itself.
 */
package com.galratec.relativeui.views;

/**
 * Its simple name is the log tag of the relative views.
 */
public final class RelativeUiLog {

	private RelativeUiLog() {
	}

}
