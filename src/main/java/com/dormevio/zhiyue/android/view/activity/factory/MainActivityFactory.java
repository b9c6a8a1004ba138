package com.dormevio.zhiyue.android.view.activity.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.cover.CoverMeta;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.main.MainMeta;

/**
 * Starts the main screen with what the splash was launched with, and reads it back there.
 */
public class MainActivityFactory {
	static final String COVER = "cover";
	static final String SUB_MAIN = "subMain";

	public static void supperStart(Activity activity, ZhiyueApplication application, CoverMeta cover, boolean subMain,
			String noticeJson, String noticeTag, String draft) {
		Intent intent = new Intent(activity, FixNavActivity.class);
		intent.putExtra(COVER, cover);
		intent.putExtra(SUB_MAIN, subMain);
		intent.putExtra(SplashActivityFactory.NOTICE_JSON, noticeJson);
		intent.putExtra(SplashActivityFactory.NOTICE_TYPE, noticeTag);
		intent.putExtra(SplashActivityFactory.DRAFT, draft);
		activity.startActivity(intent);
	}

	public static MainMeta readMeta(Activity activity, Bundle savedInstanceState, ZhiyueApplication application) {
		MainMeta meta = new MainMeta();
		meta.setNoticeJson(SplashActivityFactory.getNoticeJson(activity.getIntent()));
		meta.setNoticeType(SplashActivityFactory.getNoticeType(activity.getIntent()));
		return meta;
	}
}
