/*
 * Builds button backgrounds that swap image while pressed, loading each image by path through the
 * class loader.
 */
package com.welvaren.base.plugin.base.init.res;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Pressed-state selectors, from drawables or from images on the class path. */
public class DrawableHelper {

	public static Drawable createSelector(String normalImage, String pressedImage) {
		return createSelector(load(normalImage), load(pressedImage));
	}

	public static Drawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		// A state list uses its first matching entry, and the empty set matches every state, so
		// pressed must be added before normal.
		selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
		selector.addState(new int[]{}, normal);
		return selector;
	}

	private static Drawable load(String image) {
		return Drawable.createFromStream(DrawableHelper.class.getClassLoader().getResourceAsStream(image), image);
	}
}
