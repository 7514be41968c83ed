/*
 * Returns its argument unchanged, so login texts show exactly as written.
 */
package com.welvaren.base.plugin.base.init.res;

/** The strings are already in the display language, Traditional Chinese. */
public class LanguageHelper {

	public static String translate(String text) {
		return text;
	}
}
