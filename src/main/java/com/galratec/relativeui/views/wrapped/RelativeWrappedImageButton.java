/*
 * Adds nothing beyond the (Context, AttributeSet) constructor, which layout inflation uses to
 * create views from XML.
 */
package com.galratec.relativeui.views.wrapped;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton for the relative layouts.
 */
public class RelativeWrappedImageButton extends ImageButton
{
	public RelativeWrappedImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
