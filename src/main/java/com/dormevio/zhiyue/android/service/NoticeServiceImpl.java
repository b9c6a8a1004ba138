package com.dormevio.zhiyue.android.service;

import android.content.Context;

/**
 * Keeps the history of received notices.
 */
public class NoticeServiceImpl {
	public static final String HISTORY = "notice_history";
	final Context context;

	public NoticeServiceImpl(Context context) {
		this.context = context;
	}

	public void clearHistory() {
		context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
