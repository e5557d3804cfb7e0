/*
 * Refits the text on setTextWithAdjustedSize and on every size change; a plain setText leaves the
 * size as it was.
 */
package com.galratec.relativeui.views.wrapped;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text is sized to fit its box.
 */
public class RelativeWrappedTextView extends TextView
{
	public RelativeWrappedTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTextWithAdjustedSize(String text)
	{
		setText(text);
		fitTextSize(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitTextSize(this);
	}

	/**
	 * Half the box's inner height, made smaller where the one line would be wider than the box.
	 * A view not laid out yet keeps its size until onSizeChanged.
	 */
	static void fitTextSize(TextView view)
	{
		int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		if (w <= 0 || h <= 0)
			return;
		float size = h * 0.5f;
		// A copy, so trying a size here leaves the view's own paint alone.
		Paint paint = new Paint(view.getPaint());
		paint.setTextSize(size);
		float textWidth = paint.measureText(view.getText().toString());
		// Width is taken to grow in proportion to size: an inner height of 100 gives 50 px, and
		// text 300 px wide in a 200 px box shrinks that to 33.3 px.
		if (textWidth > w)
			size = size * w / textWidth;
		// Pixels, so the user's font scale is not applied on top.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
