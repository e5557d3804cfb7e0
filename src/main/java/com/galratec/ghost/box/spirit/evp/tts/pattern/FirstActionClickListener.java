/*
 * Click handler that removes a letter through the given LetterButtonPanel on each tap of the
 * attached view.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener
{
	final MainActivity activity;
	private final LetterButtonPanel controller;

	FirstActionClickListener(MainActivity activity, LetterButtonPanel controller)
	{
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		controller.removeLetter();
	}
}
