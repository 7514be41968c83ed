/*
 * Static, non-final settings, so a change made before the views are built alters all of them; the
 * colours are opaque ARGB.
 */
package com.welvaren.base.plugin.base.login.ui;

/** Sizes in dp and colours of the login views. */
public class LoginUiConfig {
	public static int titleTopMargin = 20;
	public static int titleHeight = 40;
	public static int titleBottomMargin = 10;
	public static int paddingLeft = 20;
	public static int paddingRight = 20;
	public static int backIconSize = 20;
	public static int buttonColor = 0xFF2F80ED;
	public static int buttonPressedColor = 0xFF1B4F9C;
}
