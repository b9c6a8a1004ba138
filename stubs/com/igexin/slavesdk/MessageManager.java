/*
 * Stand-in for the push SDK's MessageManager: the splash only initializes it, so it keeps the
 * context and receives nothing.
 */
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {
	private static final MessageManager instance = new MessageManager();
	Context context;

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		this.context = context;
	}
}
