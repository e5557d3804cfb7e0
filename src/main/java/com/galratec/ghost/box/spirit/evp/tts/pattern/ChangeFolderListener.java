/*
 * Click handler that hands a button press to the options screen's folder picker.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

class ChangeFolderListener implements View.OnClickListener {
    final OptionsActivity activity;

    ChangeFolderListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openFolderPicker();
    }
}
