/*
 * Uses the fitTextSize of RelativeWrappedTextView, applied after each text change through
 * setTextWithAdjustedSize and after each resize.
 */
package com.galratec.relativeui.views.wrapped;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose text is sized to fit its box.
 */
public class RelativeWrappedButton extends Button
{
	public RelativeWrappedButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTextWithAdjustedSize(String text)
	{
		// Text first, since the fit measures the current text.
		setText(text);
		RelativeWrappedTextView.fitTextSize(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// After super, so getWidth and getHeight already give the new size.
		super.onSizeChanged(w, h, oldw, oldh);
		RelativeWrappedTextView.fitTextSize(this);
	}
}
