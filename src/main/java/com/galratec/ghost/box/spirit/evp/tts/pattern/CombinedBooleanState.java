/*
 * Derives a Boolean from two Boolean sources: true if either one is true, false only when both are
 * false.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import com.evsalia.core.binding.CombinedSource;
import com.evsalia.core.binding.Source;

class CombinedBooleanState extends CombinedSource
{
	CombinedBooleanState(Source source1, Source source2)
	{
		super(source1, source2);
	}

	public Boolean isAnyEnabled()
	{
		// Short-circuits, so the second source is read only when the first is false.
		if (!(Boolean) getFirst().get() && !(Boolean) getSecond().get())
			return false;
		return true;
	}

	@Override
	public Object get()
	{
		return isAnyEnabled();
	}
}
