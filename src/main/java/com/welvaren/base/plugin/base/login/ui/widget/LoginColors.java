/*
 * A mutable static colour, an opaque light grey in ARGB.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

/** Colours of the login widgets. */
public class LoginColors {
	public static int inputBorderColor = 0xFFCCCCCC;
}
