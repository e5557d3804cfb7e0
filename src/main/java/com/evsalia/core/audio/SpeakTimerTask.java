/*
 * Timer callback that, while speech is on, speaks the current text and arms the next run, which
 * makes the speech repeat.
 */
package com.evsalia.core.audio;

import java.util.TimerTask;

class SpeakTimerTask extends TimerTask {

	final TextToSpeaker controller;

	SpeakTimerTask(TextToSpeaker controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		synchronized(controller.lock) {
			if (controller.speaking) {
				controller.speakText();
				controller.queueUtterance();
			}
		}
	}

}
