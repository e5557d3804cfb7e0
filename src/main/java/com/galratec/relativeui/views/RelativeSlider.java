/*
 * Positions map to 1000 integer steps, so setProgress(0.25f) sets 250 and the listener then hears
 * 250 / 1000 = 0.25; positions round to the nearest thousandth.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A horizontal slider of 0..1 on the platform's SeekBar. setProgress(float) moves it without
 * counting as a drag.
 */
public class RelativeSlider extends SeekBar implements SeekBar.OnSeekBarChangeListener
{
	private static final int STEPS = 1000;
	private SliderListener listener;

	public RelativeSlider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setMax(STEPS);
		// The slider listens to itself; a later call to setOnSeekBarChangeListener would cut off
		// the SliderListener.
		setOnSeekBarChangeListener(this);
	}

	public void setProgress(float position)
	{
		setProgress(Math.round(position * STEPS));
	}

	public void setOnSliderProgressChangedListener(SliderListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Changes made before a listener is set are dropped, not queued.
		if (listener != null)
		{
			listener.onPositionChanged(progress / (float) STEPS, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
