/*
 * A ViewGroup that lines up its visible children in one row or column, sizes each as a fraction of
 * the layout, and spreads the unused fraction as equal gaps. Orientation comes from an XML
 * attribute and defaults to horizontal; any value other than vertical counts as horizontal.
 * onLayout makes two passes: the first sums the relative sizes of children that are not GONE, and
 * the second positions each child, shrinks it to a fit ratio when asked, then measures and lays it
 * out.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.evsalia.ui.Styleable;

/**
 * Relative linear layout.
 *
 */
public class HxRelativeLinearLayout extends HxRelativeLayout
{

	private int orientation = LinearLayout.HORIZONTAL;

	public HxRelativeLinearLayout(Context context)
	{
		super(context);
	}

	public HxRelativeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(attrs);
	}

	public HxRelativeLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs)
	{
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				Styleable.HxRelativeLinearLayout, 0, 0);
		orientation = array.getInt(Styleable.HxRelativeLinearLayout_hxr_orientation,
				LinearLayout.HORIZONTAL);
		array.recycle();
	}

	@Override
	protected HxRelativeLayoutParams createDefaultLayoutParams()
	{
		return new HxRelativeLayoutParams(0, 0, 1, 1);
	}

	@Override
	public HxRelativeLayoutParams createLayoutParams(AttributeSet attrs)
	{
		return new HxRelativeLayoutParams(getContext(), attrs);
	}

	@Override
	protected HxRelativeLayoutParams createLayoutParams(ViewGroup.LayoutParams p)
	{
		// The incoming params are ignored, and the child gets full-size defaults.
		return new HxRelativeLayoutParams(0, 0, 1, 1);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof HxRelativeLayoutParams;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childCount = getChildCount();
		boolean horizontal = (orientation != LinearLayout.VERTICAL); // treat anything
		// but not vertical as horizontal
		int w = r - l;
		int h = b - t;
		float usedRelW = 0;
		float usedRelH = 0;
		int childrenCount = 0;
		for (int i = 0; i < childCount; i++)
		{
			View view = getChildAt(i);
			HxRelativeLayoutParams lp = (HxRelativeLayoutParams) view.getLayoutParams();
			if (view.getVisibility() == View.GONE)
				continue;
			usedRelW += lp.relativeWidth;
			usedRelH += lp.relativeHeight;
			childrenCount++;
		}
		// Overflow clamps to zero, so the children then sit back to back and may run past the
		// edge.
		float freeRelW = (1 - usedRelW);
		if (freeRelW < 0)
			freeRelW = 0;
		float freeRelH = (1 - usedRelH);
		if (freeRelH < 0)
			freeRelH = 0;
		// Example: two horizontal children of width 0.3 leave 0.4 free, a gap of 0.2 each; they
		// land at 0.1w and 0.6w, leaving 0.1w margins at both ends.
		float elementRelPadding = 0f;
		if (childrenCount > 0)
		{
			if (horizontal)
				elementRelPadding = freeRelW / childrenCount;
			else // vertical
				elementRelPadding = freeRelH / childrenCount;
		}
		// place elements
		float currentRelW = 0;
		float currentRelH = 0;
		for (int i = 0; i < childCount; i++)
		{
			View view = getChildAt(i);
			if (view.getVisibility() == View.GONE)
				continue;
			HxRelativeLayoutParams lp = (HxRelativeLayoutParams) view.getLayoutParams();
			float newX, newY;
			// Along the main axis the child's own relativeX or relativeY is ignored; across the
			// main axis, that value is used.
			if (horizontal)
			{
				newX = w * (elementRelPadding / 2 + currentRelW);
				newY = 0 + h * lp.relativeY;
				currentRelW += lp.relativeWidth + elementRelPadding;
			}
			else // vertical elements
			{
				newX = 0 + w * lp.relativeX;
				newY = 0 +
						h * (elementRelPadding / 2 + currentRelH);
				currentRelH += lp.relativeHeight + elementRelPadding;
			}
			float wf = w * lp.relativeWidth;
			float hf = h * lp.relativeHeight;
			// Example: w 1000, h 500 and a relative size of 0.4 by 1 give a 400 by 500 box;
			// fitRatio 0.5 shrinks the width to 250 and, with no gravity bit, shifts the child
			// right by 75.
			if (lp.scaleType == HxRelativeLayoutParams.SCALE_FIT)
			{
				if (lp.fitRatio == 0 || hf == 0)
				{
					wf = 0;
				}
				else
				{
					float actRatio = wf / hf;
					if (actRatio > lp.fitRatio)
					{
						wf = hf * lp.fitRatio;
						// RIGHT is tested before LEFT, so with both set the child aligns right;
						// BOTTOM likewise wins over TOP.
						if ((lp.scaleGravity & HxRelativeLayoutParams.SCALE_GRAVITY_RIGHT) != 0)
						{
							newX += w * lp.relativeWidth - wf;
						}
						else if ((lp.scaleGravity & HxRelativeLayoutParams.SCALE_GRAVITY_LEFT) == 0)
						{
							newX += (w * lp.relativeWidth - wf) / 2;
						}
					}
					else if (actRatio < lp.fitRatio)
					{
						hf = wf / lp.fitRatio;
						if ((lp.scaleGravity & HxRelativeLayoutParams.SCALE_GRAVITY_BOTTOM) != 0)
						{
							newY += h * lp.relativeHeight - hf;
						}
						else if ((lp.scaleGravity & HxRelativeLayoutParams.SCALE_GRAVITY_TOP) == 0)
						{
							newY += (h * lp.relativeHeight - hf) / 2;
						}
					}
				}
			}
			// Sizes are truncated to ints, and EXACTLY forces the child to the computed box.
			view.measure(MeasureSpec.makeMeasureSpec((int) wf, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec((int) hf, MeasureSpec.EXACTLY));
			view.layout((int) newX, (int) newY, (int) wf + (int) newX, (int) hf + (int) newY);
		}
	}

}
