/*
 * Re-exports the attribute arrays and indices of R.styleable under the same names, so code in
 * other packages reads them from this class. The array fields hold the same objects as R, not
 * copies. Each index is a position in its array, used with the TypedArray that
 * obtainStyledAttributes returns for that array.
 */
package com.evsalia.ui;

import com.galratec.ghost.box.spirit.evp.tts.pattern.R;

/**
 * The attribute arrays and indices of res/values/attrs.xml, as aapt gives them in R.styleable.
 */
public final class Styleable {
	/**
	 * The ten indices that follow are positions in this array.
	 */
	public static final int[] HxRelativeLayout_LayoutParams = R.styleable.HxRelativeLayout_LayoutParams;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_scaleType = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_scaleType;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_scaleGravity = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_scaleGravity;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_fitRatio = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_fitRatio;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeX = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeX;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeY = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeY;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeWidth = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeWidth;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeHeight = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeHeight;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextVertical = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextVertical;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextHorizontal = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextHorizontal;
	public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds = R.styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds;
	/**
	 * A separate array; its one index follows it.
	 */
	public static final int[] HxRelativeLinearLayout = R.styleable.HxRelativeLinearLayout;
	public static final int HxRelativeLinearLayout_hxr_orientation = R.styleable.HxRelativeLinearLayout_hxr_orientation;
}
