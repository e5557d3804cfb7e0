/*
 * RelativeSlider calls it on every progress change, including ones from setProgress.
 */
package com.galratec.relativeui.views;

/**
 * Told of each new slider position, 0..1; isFreeDrag is true when the user moved it.
 */
public interface SliderListener
{
	void onPositionChanged(float position, boolean isFreeDrag);
}
