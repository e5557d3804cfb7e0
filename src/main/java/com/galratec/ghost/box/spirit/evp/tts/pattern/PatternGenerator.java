/*
 * Builds random lowercase strings from a pattern of letter types, one character per slot: vowels
 * come from aeiouy, consonants from the other letters plus y, and ANY from all 26 letters. The
 * pattern starts as a single ANY, and setPattern replaces it with a copy of the given array. All
 * three public methods synchronize on the generator.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class PatternGenerator {

    private static final char[] vowels = "aeiouy".toCharArray();
    private static final char[] consonants = "bcdfghjklmnpqrstvwxyz".toCharArray();
    private static final char[] alphabet = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    private final ArrayList<LetterType> letterTypes = new ArrayList<LetterType>();
    private final Random random;

    private char randomLetter(LetterType letterType) {
        char c;
        switch (letterType) {
            case VOWEL:
                c = pickRandom(vowels);
                break;
            case CONSONANT:
                c = pickRandom(consonants);
                break;
            case ANY:
            default:
                c = pickRandom(alphabet);
        }
        return c;
    }

    private char pickRandom(char[] values) {
        return values[random.nextInt(values.length)];
    }

    public PatternGenerator() {
        // The seed mixes the clock with the hash of this instance's default toString, so
        // generators built in the same millisecond usually differ.
        random = new Random(System.currentTimeMillis() + toString().hashCode());
        letterTypes.add(LetterType.ANY);
    }

    public synchronized void setPattern(LetterType[] letterTypes) {
        this.letterTypes.clear();
        this.letterTypes.addAll(Arrays.asList(letterTypes));
    }

    public synchronized LetterType[] getPattern() {
        return letterTypes.toArray(new LetterType[letterTypes.size()]);
    }

    public synchronized String generate() {
        String s = "";
        // An empty pattern yields an empty string.
        for (LetterType letterType : letterTypes) {
            s += randomLetter(letterType);
        }
        return s;
    }
}
