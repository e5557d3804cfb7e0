/*
 * UI-thread task that opens the activity's options through its owning listener's activity
 * reference.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

class RefreshRunnable implements Runnable
{
	final RefreshClickListener owner;
	RefreshRunnable(RefreshClickListener owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.activity.openOptions();
	}
}
