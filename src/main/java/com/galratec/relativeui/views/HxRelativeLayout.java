/*
 * Children get HxRelativeLayoutParams through the generate methods, which the platform calls when
 * inflating or adding views. onMeasure sizes each child to its fractions of this layout's measured
 * size, and onLayout then places it at its fractional x and y, keeping the measured size.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child in its relative bounds: x, y, width and height as fractions of this layout's
 * size, from its HxRelativeLayoutParams.
 */
public class HxRelativeLayout extends ViewGroup
{

	public HxRelativeLayout(Context context)
	{
		super(context);
	}

	public HxRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HxRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Reads "left,top,right,bottom", four fractions, e.g. "0.1,0.2,0.9,0.4". Text that is not four
	 * numbers throws.
	 */
	public static RectF parseRelativeBounds(String bounds)
	{
		// split drops trailing empty strings, so "0,0,1,1," still has four parts and parses.
		String[] parts = bounds.split(",");
		if (parts.length != 4)
		{
			throw new IllegalArgumentException("Relative bounds need four values: " + bounds);
		}
		// Each part is trimmed, so spaces after the commas are allowed; the values go to RectF as
		// left, top, right, bottom.
		return new RectF(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()),
				Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
	}

	protected HxRelativeLayoutParams createDefaultLayoutParams()
	{
		return new HxRelativeLayoutParams(0, 0, 1, 1);
	}

	public HxRelativeLayoutParams createLayoutParams(AttributeSet attrs)
	{
		return new HxRelativeLayoutParams(getContext(), attrs);
	}

	protected HxRelativeLayoutParams createLayoutParams(ViewGroup.LayoutParams p)
	{
		return new HxRelativeLayoutParams(0, 0, 1, 1);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return createDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		// The inflater calls this for each XML child, so the child's attributes are read by the
		// params' own constructor.
		return createLayoutParams(attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		return createLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		// When this is false, ViewGroup swaps the child's params for generateLayoutParams(p)
		// before adding it.
		return p instanceof HxRelativeLayoutParams;
	}

	/**
	 * Takes the size it is given and measures each child to its relative width and height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// getDefaultSize takes the spec's size unless the spec is UNSPECIFIED, where the suggested
		// minimum is used.
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(w, h);
		for (int i = 0; i < getChildCount(); i++)
		{
			View view = getChildAt(i);
			HxRelativeLayoutParams lp = (HxRelativeLayoutParams) view.getLayoutParams();
			// Sizes are truncated: a width of 1080 with relativeWidth 0.333 gives exactly 359
			// pixels.
			view.measure(MeasureSpec.makeMeasureSpec((int) (w * lp.relativeWidth), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec((int) (h * lp.relativeHeight), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int w = r - l;
		int h = b - t;
		for (int i = 0; i < getChildCount(); i++)
		{
			View view = getChildAt(i);
			if (view.getVisibility() == View.GONE)
				continue;
			HxRelativeLayoutParams lp = (HxRelativeLayoutParams) view.getLayoutParams();
			// Offsets are from this layout's own left and top, e.g. w 1000 and relativeX 0.25 put
			// the child at x 250.
			int x = (int) (w * lp.relativeX);
			int y = (int) (h * lp.relativeY);
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}

}
