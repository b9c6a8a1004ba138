package com.dormevio.zhiyue.android.view.activity.factory;

import android.content.Intent;

/**
 * Reads the notice or draft that the splash was launched with.
 */
public class SplashActivityFactory {
	public static final String NOTICE_TYPE = "noticeType";
	public static final String NOTICE_JSON = "noticeJson";
	public static final String DRAFT = "draft";

	public static String getNoticeType(Intent intent) {
		return intent.getStringExtra(NOTICE_TYPE);
	}

	public static String getNoticeJson(Intent intent) {
		return intent.getStringExtra(NOTICE_JSON);
	}

	public static String getDraft(Intent intent) {
		return intent.getStringExtra(DRAFT);
	}
}
