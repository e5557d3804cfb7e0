/*
 * Completion callback that stops speech once the engine finishes an utterance carrying this
 * speaker's id; utterances with other ids are ignored.
 */
package com.evsalia.core.audio;

import android.speech.tts.TextToSpeech;

class UtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {

	final TextToSpeaker controller;

	UtteranceListener(TextToSpeaker controller) {
		this.controller = controller;
	}

	public void onUtteranceCompleted(String utteranceId) {
		if (utteranceId.equals(controller.utteranceId)) {
			controller.stopSpeaking();
		}
	}

}
