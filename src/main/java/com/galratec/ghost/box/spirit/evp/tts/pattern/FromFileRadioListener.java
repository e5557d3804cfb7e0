/*
 * Switches the word source to the words file when this radio button becomes checked. It saves the
 * choice, unchecks the paired button and updates the visibility of the file row.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class FromFileRadioListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsActivity activity;
	private final RadioButton otherButton;

	FromFileRadioListener(OptionsActivity activity, RadioButton otherButton) {
		this.activity = activity;
		this.otherButton = otherButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.preferences.setUseWordsList(true);
			// Unchecking the other button fires that button's listener with isChecked false, which
			// does nothing, so the two listeners never undo each other.
			this.otherButton.setChecked(false);
			this.activity.updateFileSelectVisibility();
		}
	}
}
