/*
 * Converts dp to pixels, rounding: 15 dp at density 1.5 is 22.5, which becomes 23.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;

public class DisplayUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
