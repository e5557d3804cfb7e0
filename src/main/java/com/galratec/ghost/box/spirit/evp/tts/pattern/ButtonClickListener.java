/*
 * Forwards a click on one letter button to its LetterButtonPanel, passing the button and its fixed
 * slot index so the panel knows which letter to cycle.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;

class ButtonClickListener implements View.OnClickListener {
    final LetterButtonPanel panel;
    private final RelativeWrappedButton button;
    private final int index;

    ButtonClickListener(LetterButtonPanel panel, RelativeWrappedButton button, int index) {
        this.panel = panel;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        panel.onLetterClicked(button, index);
    }
}
