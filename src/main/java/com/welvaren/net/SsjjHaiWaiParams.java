/*
 * Collects request fields in a LinkedHashMap, so toString lists them in order of first put, as in
 * {userName=..., loginType=7}; putting a key again replaces its value in place.
 */
package com.welvaren.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a request, in the order they were added. */
public class SsjjHaiWaiParams {
	private final Map<String, Object> params = new LinkedHashMap<>();

	public void add(String key, String value) {
		params.put(key, value);
	}

	public void addObj(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
