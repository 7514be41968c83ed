package com.welvaren.base.plugin.base.login;

/** What the login adapter shares with its views. */
public class BaseLoginAdapterImpl {
	/** The account of the user now signed in. */
	public static String sCurrentUserName;
}
