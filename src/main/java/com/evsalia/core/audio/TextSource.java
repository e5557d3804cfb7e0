/*
 * Supplies the text that TextToSpeaker reads aloud on each utterance.
 */
package com.evsalia.core.audio;

public interface TextSource {

	public String getText();
	
}
