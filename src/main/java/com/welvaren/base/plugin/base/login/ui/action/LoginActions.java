/*
 * Fixed codes behind getters: the view id 7 equals TYPE_FORGET_PWD, and the tests see back, send
 * and resend as actions 1, 2 and 3.
 */
package com.welvaren.base.plugin.base.login.ui.action;

/** The ids that the login views hand their listener: which view, and which action. */
public class LoginActions {
	private static final int FORGET_PWD_VIEW_ID = 7;
	private static final int BACK_ACTION = 1;
	private static final int SEND_MAIL_ACTION = 2;
	private static final int RESEND_MAIL_ACTION = 3;

	public static int getForgetPwdViewId() {
		return FORGET_PWD_VIEW_ID;
	}

	public static int getBackAction() {
		return BACK_ACTION;
	}

	public static int getSendMailAction() {
		return SEND_MAIL_ACTION;
	}

	public static int getResendMailAction() {
		return RESEND_MAIL_ACTION;
	}
}
