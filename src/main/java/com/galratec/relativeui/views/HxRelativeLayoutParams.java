/*
 * Layout parameters that place a child by fractions of its parent's size, built either from four
 * floats or from XML attributes. The XML constructor reads position, size, scale type, gravity
 * bits, fit ratio and two placement flags, then lets a relativeBounds string replace the four
 * position and size values. HxRelativeLinearLayout reads these fields directly when it lays out
 * children.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import com.evsalia.ui.Styleable;

/**
 * Relative layout params.
 *
 */
public class HxRelativeLayoutParams extends ViewGroup.LayoutParams
{
	/**
	 * Position and size are fractions of the parent's width and height; the defaults 0, 0, 1, 1
	 * cover the whole parent.
	 */
	float relativeX = 0;
	float relativeY = 0;
	float relativeWidth = 1;
	float relativeHeight = 1;

	int scaleType = SCALE_PROPORTIONALLY;
	/**
	 * Bitmask of the SCALE_GRAVITY flags, consulted only under SCALE_FIT; with no bit set, the
	 * shrunk child is centered.
	 */
	int scaleGravity = 0;
    static final int SCALE_GRAVITY_LEFT = 0x01;
    static final int SCALE_GRAVITY_RIGHT = 0x02;
    static final int SCALE_GRAVITY_TOP = 0x04;
    static final int SCALE_GRAVITY_BOTTOM = 0x08;
	/**
	 * Target width-to-height ratio for SCALE_FIT; zero collapses the child's width in
	 * HxRelativeLinearLayout.
	 */
	float fitRatio = 1f;

	boolean placeAsNextVertical;
	boolean placeAsNextHorizontal;

	/** Scale proportionally (default). */
	public static final int SCALE_PROPORTIONALLY = 0x01;
	/** Fit into the box keeping the fit ratio. */
	public static final int SCALE_FIT = 0x02;

	/**
	 * Creates a new HxRelativeLayoutParams with the given values
	 */
	public HxRelativeLayoutParams(float x, float y, float w, float h)
	{
		super(0, 0);
		relativeX = x;
		relativeY = y;
		relativeWidth = w;
		relativeHeight = h;
	}

	public HxRelativeLayoutParams(Context c, AttributeSet attrs)
	{
		super(c, attrs);
		TypedArray a = c.obtainStyledAttributes(attrs, Styleable.HxRelativeLayout_LayoutParams);
		try
		{
			scaleType = a.getInt(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_scaleType,
					SCALE_PROPORTIONALLY);
			scaleGravity = a.getInt(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_scaleGravity, 0);
			fitRatio = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_fitRatio, 1);
			relativeX = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeX, 0);
			relativeY = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeY, 0);
			relativeWidth =
					a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeWidth, 1);
			relativeHeight =
					a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeHeight, 1);
			placeAsNextVertical =
					a.getBoolean(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextVertical, false);
			placeAsNextHorizontal =
					a.getBoolean(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextHorizontal, false);
			// When present and parseable, the bounds replace the individual values; a parse error
			// is logged and leaves them as read.
			if (a.hasValue(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds))
			{
				String bounds =
						a.getString(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds);
				try
				{
					RectF r = HxRelativeLayout.parseRelativeBounds(bounds);
					relativeX = r.left;
					relativeY = r.top;
					relativeWidth = r.right - r.left;
					relativeHeight = r.bottom - r.top;
				}
				catch (Throwable e)
				{
				    Log.w(RelativeUiLog.class.getSimpleName(), e);
				}
			}
		}
		finally
		{
			a.recycle();
		}
	}
}
