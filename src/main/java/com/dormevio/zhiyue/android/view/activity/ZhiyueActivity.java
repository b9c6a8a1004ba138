/*
 * Base for the app's activities. It registers each instance with ActivityManager from create to
 * destroy, applies a heap target and the app theme on create, and marks the app as in use from
 * resume to pause for both NetworkReceiver and the application. It also forwards resume and pause
 * to event tracing.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.service.NetworkReceiver;
import com.dormevio.zhiyue.android.utils.trace.ZhiyueEventTrace;
import com.dormevio.zhiyue.android.view.ActivityManager;

import dalvik.system.VMRuntime;

public abstract class ZhiyueActivity extends Activity {
	static final String TAG = "ZhiyueActivity";
	/**
	 * Passed to VMRuntime in onCreate.
	 */
	static final float TARGET_HEAP_UTILIZATION = 0.75f;

	protected void notice(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void notice(int res) {
		Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().add(this);
		// 控制Dalvik堆利用率的函数
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		ZhiyueApplication app = (ZhiyueApplication) getApplication();
		// Subclasses should call setContentView after super.onCreate, so views are built with this
		// theme.
		setTheme(app.getThemeRes());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When one activity replaces another, the old one's onPause runs before the new one's
		// onResume, so the flag ends true.
		NetworkReceiver.setAppInuse(true);
		ZhiyueApplication application = (ZhiyueApplication) getApplication();
		application.setAppInUse(true);
		ZhiyueEventTrace.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NetworkReceiver.setAppInuse(false);
		ZhiyueApplication application = (ZhiyueApplication) getApplication();
		application.setAppInUse(false);
		ZhiyueEventTrace.onPause(this);
	}

	/**
	 * Lets anonymous inner classes get the enclosing activity, as the callbacks in
	 * SplashActivityBase do.
	 */
	public Activity getActivity() {
		return this;
	}

}
