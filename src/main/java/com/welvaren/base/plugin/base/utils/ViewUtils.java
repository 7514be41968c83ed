/*
 * Gives a view a filled, rounded GradientDrawable background; the radius is in pixels.
 */
package com.welvaren.base.plugin.base.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewUtils {

	/** A solid background of the colour, such as "#FFFFFFFF", with rounded corners. */
	public static void setRoundBackground(View view, String colour, int radius) {
		GradientDrawable background = new GradientDrawable();
		// parseColor throws IllegalArgumentException on a string it cannot read.
		background.setColor(Color.parseColor(colour));
		background.setCornerRadius(radius);
		view.setBackground(background);
	}
}
