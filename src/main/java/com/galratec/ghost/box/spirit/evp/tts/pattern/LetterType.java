/*
 * Names the three letter kinds a pattern slot can take and converts patterns to and from
 * comma-separated numeric codes: VOWEL is 0, CONSONANT is 1 and ANY is 2.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import java.util.ArrayList;

public enum LetterType {
    VOWEL, CONSONANT, ANY;

    public static LetterType fromCode(int code) {
        // Any code other than 1 or 2, negative numbers included, maps to VOWEL.
        LetterType letterType = VOWEL;
        switch (code) {
            case 1:
                letterType = CONSONANT;
                break;
            case 2:
                letterType = ANY;
        }
        return letterType;
    }

    public static String patternToString(LetterType[] pattern) {
        String patternStr;
        if (pattern == null) {
            patternStr = "";
        } else {
            patternStr = "";
            for (int i = 0; i < pattern.length; i++) {
                // For example, CONSONANT, ANY, VOWEL becomes "1,2,0"; an empty or null array gives
                // an empty string.
                patternStr += pattern[i].getCode();
                if (i < pattern.length - 1) patternStr += ",";
            }
        }
        return patternStr;
    }

    public static LetterType[] parsePattern(String pattern) {
        if (pattern != null) {
            ArrayList<LetterType> list = new ArrayList<LetterType>();
            String[] split = pattern.split(",");
            for (String s : split) {
                // Spaces are not trimmed, so "1, 2" yields only CONSONANT because " 2" fails to
                // parse, while an unknown number such as 7 still becomes VOWEL through fromCode.
                try {
                    LetterType letterType = LetterType.fromCode(Integer.parseInt(s));
                    list.add(letterType);
                } catch (Throwable tr) {
                    // entries that are not numbers are skipped
                }
            }
            return list.toArray(new LetterType[list.size()]);
        } else {
            return new LetterType[0];
        }
    }

    ////////////////////////////////
    // GETTERS
    public int getCode() {
        // VOWEL matches no case in the switch and keeps this initial 0.
        int code = 0;
        switch (this) {
            case CONSONANT:
                code = 1;
                break;
            case ANY:
                code = 2;
                break;
        }
        return code;
    }

}
