/*
 * Converts linearly, in both directions, between an integer in the range MIN_DELAY..MAX_DELAY
 * (150..10000) and a slider fraction from 0 to 1.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

class RangeMapper implements ValueConverter
{
	final MainActivity activity;
	RangeMapper(MainActivity activity)
	{
		this.activity = activity;
	}

	private static final int MIN_DELAY = 150;
	private static final int MAX_DELAY = 10000;
	public float toFraction(Integer value)
	{
		// Unclamped: 5075 maps to 4925/9850 = 0.5, and values outside the range map outside 0..1.
		return (value-MIN_DELAY)/(float)(MAX_DELAY - MIN_DELAY);
	}

	@Override
	public float unbox(Object value)
	{
		return toFraction((Integer)value);
	}

	public Integer toIntValue(float value)
	{
		// The int cast drops any fractional part.
		return (int)(MIN_DELAY + value * (MAX_DELAY - MIN_DELAY));
	}

	@Override
	public Object box(float value)
	{
		return toIntValue(value);
	}
}
