/*
 * Text source that asks the main screen's pattern generator for a new word on every getText call.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.evsalia.core.audio.TextSource;

class LiveWordSource implements TextSource {
    final MainActivity activity;

    LiveWordSource(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getText() {
        return this.activity.wordGenerator.generate();
    }
}
