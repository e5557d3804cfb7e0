/*
 * Click handler that adds a letter through the given LetterButtonPanel on each tap of the attached
 * view.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener
{
	final MainActivity activity;
	private final LetterButtonPanel controller;

	SecondActionClickListener(MainActivity activity, LetterButtonPanel controller)
	{
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		controller.addLetter();
	}
}
