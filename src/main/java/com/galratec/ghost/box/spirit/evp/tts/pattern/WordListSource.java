/*
 * Speaks a word picked at random from a fixed list, uniformly and independently on each getText
 * call.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.evsalia.core.audio.TextSource;

import java.util.Random;

class WordListSource implements TextSource {
    final MainActivity activity;
    private final String[] words;
    final Random random;

    WordListSource(MainActivity activity, String[] words) {
        this.activity = activity;
        this.words = words;
        this.random = new Random();
    }

    @Override
    public String getText() {
        // A null list, as given when no file is set or reading failed, yields empty text.
        if (this.words == null)
            return "";
        return this.words[this.random.nextInt(this.words.length)];
    }
}
