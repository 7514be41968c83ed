/*
 * Template for login views: a subclass builds its views into parentLayout from initView and
 * overrides the show methods that setType calls for types 7 and 8.
 */
package com.welvaren.base.plugin.base.login.view.base.common;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Base of the login views. The constructor builds the view with initView; the caller hands in its
 * listener, shows getView() and picks the state with setType.
 */
public abstract class BaseLoginView {
	/** The send-mail form. */
	public static final int TYPE_FORGET_PWD = 7;
	/** The mail-sent notice with the resend button. */
	public static final int TYPE_FORGET_PWD_REPEAT = 8;

	/** Takes the actions of the view's buttons. */
	public interface ViewListener {
		/**
		 * The tests see flag false, and params null on back.
		 */
		void onClick(int viewId, int action, boolean flag, SsjjHaiWaiParams params);
	}

	protected Context mContext;
	protected RelativeLayout parentLayout;
	protected ViewListener mViewListener;
	protected int mType;

	public BaseLoginView(Context context) {
		mContext = context;
		// Made before initView so the subclass has a root to fill; initView runs inside this
		// constructor, before the subclass's own field initialisers.
		parentLayout = new RelativeLayout(context);
		initView(context);
	}

	public abstract void initView(Context context);

	public void setViewListener(ViewListener listener) {
		mViewListener = listener;
	}

	public View getView() {
		return parentLayout;
	}

	public int getType() {
		return mType;
	}

	/** Records the type and shows its state. */
	public void setType(int type) {
		mType = type;
		// Any other type is only stored, and the view is left as it was.
		if (type == TYPE_FORGET_PWD) {
			showForgetPwdView();
		} else if (type == TYPE_FORGET_PWD_REPEAT) {
			showForgetPwdRepeatView();
		}
	}

	protected void showForgetPwdView() {
	}

	protected void showForgetPwdRepeatView() {
	}
}
