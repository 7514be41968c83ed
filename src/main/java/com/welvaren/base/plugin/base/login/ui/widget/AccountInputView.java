/*
 * Builds a one-line field and an image side by side in a horizontal row, with all three parts
 * public for callers to lay out and fill.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** An account field in a row, with an accessory view at its end. */
public class AccountInputView {
	public LinearLayout layout;
	public EditText inputText;
	public ImageView accessoryView;

	public AccountInputView(Context context) {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		inputText = new EditText(context);
		inputText.setSingleLine(true);
		inputText.setBackground(null);
		// Width 0 with weight 1 gives the field all the width the image leaves.
		layout.addView(inputText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		accessoryView = new ImageView(context);
		layout.addView(accessoryView);
	}

	/** Dark text when active, grey when not. */
	public void setActive(boolean active) {
		inputText.setTextColor(active ? 0xFF222222 : 0xFF888888);
	}
}
