/*
 * Shows the generator's letter pattern as a row of six buttons, one per slot, and lets the user
 * edit it. Clicking a button cycles that slot's type, and addLetter and removeLetter grow or
 * shrink the pattern between one and six letters. Each edit updates the letters list, redraws the
 * button labels and visibility, then copies the list back into the PatternGenerator, so after
 * every edit the generator holds what is shown. The edit methods synchronize on the panel.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galratec.relativeui.views.HxRelativeLayoutParams;
import com.galratec.relativeui.views.HxRelativeLinearLayout;
import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;

import java.util.ArrayList;
import java.util.Arrays;

public class LetterButtonPanel {
    private final HxRelativeLinearLayout container;
    private final ArrayList<LetterType> letters;
    /**
     * There are always six buttons; slots beyond the current pattern length are hidden rather than
     * removed.
     */
    private final RelativeWrappedButton[] letterButtons;
    private final PatternGenerator generator;

    private RelativeWrappedButton createButton(LayoutInflater layoutInflater,
                                               int index) {
        RelativeWrappedButton button = (RelativeWrappedButton) layoutInflater.inflate(
                LayoutIds.letter_button, null);
        HxRelativeLayoutParams layoutParams = new HxRelativeLayoutParams(
                0.0f, 0.0f, 0.166666666666666666666666666f, 1.0f);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(new ButtonClickListener(this, button, index));
        return button;
    }

    private String letterLabel(LetterType letterType) {
        String s = "V";
        // VOWEL, and any value not matched below, keeps the default label V.
        switch (letterType) {
            case CONSONANT:
                s = "C";
                break;
            case ANY:
                s = "?";
        }
        return s;
    }

    public LetterButtonPanel(PatternGenerator generator,
                             LayoutInflater inflater,
                             HxRelativeLinearLayout container) {
        letterButtons = new RelativeWrappedButton[6];
        this.generator = generator;
        this.container = container;
        ArrayList<LetterType> letterTypes = new ArrayList<LetterType>(Arrays.asList(generator.getPattern()));
        // A stored pattern longer than six is cut to its first six letters and pushed back, so the
        // generator matches the buttons; for example, nine letters become six.
        if (letterTypes.size() > 6) {
            letters = new ArrayList<LetterType>(letterTypes.subList(0, 6));
            pushPattern();
        } else {
            letters = letterTypes;
        }
        populate(inflater);
    }

    private void populate(LayoutInflater inflater) {
        container.removeAllViews();
        for (int i = 0; i < letterButtons.length; i++) {
            letterButtons[i] = createButton(inflater, i);
            container.addView(letterButtons[i]);
        }
        refreshButtons();
    }

    synchronized void onLetterClicked(RelativeWrappedButton button, int i) {
        // Clicking cycles the slot from VOWEL to CONSONANT to ANY and back to VOWEL.
        letters.set(i, nextLetterType(letters.get(i)));
        refreshButtons();
        pushPattern();
    }

    private LetterType nextLetterType(LetterType letterType) {
        LetterType lt = LetterType.VOWEL;
        switch (letterType) {
            case CONSONANT:
                lt = LetterType.ANY;
                break;
            case ANY:
                lt = LetterType.VOWEL;
                break;
            case VOWEL:
            default:
                lt = LetterType.CONSONANT;
        }
        return lt;
    }

    private void pushPattern() {
        generator.setPattern(letters.toArray(
                new LetterType[letters.size()]));
    }

    private void refreshButtons() {
        for (int i = 0; i < letterButtons.length; i++) {
            Button btn = letterButtons[i];
            if (i < letters.size()) {
                btn.setText(letterLabel(letters.get(i)));
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
        }
    }

    public synchronized void addLetter() {
        // Growing stops at six, the number of buttons, and each new slot starts as ANY.
        if (letters.size() < 6) {
            letters.add(LetterType.ANY);
            refreshButtons();
            pushPattern();
        }
    }

    public synchronized void removeLetter() {
        // Shrinking stops at one letter, so with one letter left, or none, nothing changes.
        if (letters.size() > 1) {
            letters.remove(letters.size() - 1);
            refreshButtons();
            pushPattern();
        }
    }
}
