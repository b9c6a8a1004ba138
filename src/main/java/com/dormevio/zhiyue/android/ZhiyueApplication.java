package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dormevio.zhiyue.android.api.io.net.ZhiyueUrl;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.service.NoticeServiceImpl;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.utils.bitmap.ZhiyueScopedImageFetcher;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.view.badge.BadgeRegister;
import com.google.gson.JsonObject;

/**
 * Holds the app's settings (res/values/config.xml), its model and its in-use state.
 */
public class ZhiyueApplication extends Application {
	private static final String TAG = "ZhiyueApplication";
	private static final String PREFS = "zhiyue_app";
	private static final String FIRST_TIME = "first_time";
	static final long NEW_MESSAGE_CHECK_INTERVAL = 60 * 1000;

	boolean vipSystem;
	boolean nav;
	boolean fixNav;
	boolean needWaterMark;
	boolean needCover;
	boolean showPublish;
	String appStartupArgs;

	boolean appInUse = false;
	boolean newMessageCheckerStarted = false;
	ZhiyueModel zhiyueModel;
	SystemManagers systemManagers;
	NoticeServiceImpl noticeService;

	@Override
	public void onCreate() {
		super.onCreate();
		Resources res = getResources();
		vipSystem = res.getBoolean(R.bool.vip_system);
		nav = res.getBoolean(R.bool.nav);
		fixNav = res.getBoolean(R.bool.fix_nav);
		needWaterMark = res.getBoolean(R.bool.need_water_mark);
		needCover = res.getBoolean(R.bool.need_cover);
		showPublish = res.getBoolean(R.bool.show_publish);
		appStartupArgs = res.getString(R.string.app_startup_args);
		zhiyueModel = new ZhiyueModel(this);
		systemManagers = new SystemManagers(this);
		noticeService = new NoticeServiceImpl(this);
	}

	public int getThemeRes() {
		return R.style.AppTheme;
	}

	public void setAppInUse(boolean appInUse) {
		this.appInUse = appInUse;
	}

	public boolean isAppInUse() {
		return appInUse;
	}

	public ZhiyueModel getZhiyueModel() {
		return zhiyueModel;
	}

	public boolean isNav() {
		return nav;
	}

	public boolean isFixNav() {
		return fixNav;
	}

	public boolean isVipSystem() {
		return vipSystem;
	}

	public boolean isVip() {
		User user = zhiyueModel.getUser();
		return user != null && user.isVip();
	}

	/**
	 * True until the splash has entered the app once.
	 */
	public boolean isFirstTime() {
		return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(FIRST_TIME, true);
	}

	public void setNotFirstTime() {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(FIRST_TIME, false).commit();
	}

	public String appStartupArgs() {
		return appStartupArgs;
	}

	public DisplayMetrics getDisplayMetrics() {
		return systemManagers.getDisplayMetrics();
	}

	public boolean needCover() {
		return needCover;
	}

	public boolean needWaterMark() {
		return needWaterMark;
	}

	public boolean showPublish() {
		return showPublish;
	}

	public SystemManagers getSystemManager() {
		return systemManagers;
	}

	public NoticeServiceImpl getNoticeServiceImpl() {
		return noticeService;
	}

	public ZhiyueScopedImageFetcher createScopedImageFetcher() {
		return new ZhiyueScopedImageFetcher();
	}

	/**
	 * Tells the user of a version newer than this one. Says nothing when there is none or the
	 * server cannot be asked.
	 */
	public void checkNewVersion(final Activity activity) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					JsonObject latest = JsonParser.getValueEx(ZhiyueModel.request(ZhiyueUrl.versionUrl.getUrl(), null),
							JsonObject.class);
					int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					if (latest.get("code").getAsInt() > versionCode)
						return latest.get("name").getAsString();
				} catch (Exception e) {
					Log.d(TAG, "version check failed: " + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String name) {
				if (name != null)
					Notice.notice(activity, "发现新版本 " + name);
			}
		}.execute();
	}

	/**
	 * Once per process: every minute, while the app is in use and a user is logged in, the counts
	 * are queried and the badges refreshed.
	 */
	public void startNewMessageChecker() {
		if (newMessageCheckerStarted)
			return;
		newMessageCheckerStarted = true;
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				final String userId = zhiyueModel.getUserId();
				if (isAppInUse() && userId != null) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								zhiyueModel.getAppCountsManager().queryAppCounts(userId);
							} catch (Exception e) {
								Log.d(TAG, "counts query failed: " + e);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							BadgeRegister.refresh(ZhiyueApplication.this);
						}
					}.execute();
				}
				handler.postDelayed(this, NEW_MESSAGE_CHECK_INTERVAL);
			}
		});
	}
}
