package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod.ExcuteType;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.activity.factory.MainActivityFactory;

/**
 * The launcher: shows the welcome image, loads the clips and the stored user, then enters main.
 */
public class SplashActivity extends SplashActivityBase {
	private static final String TAG = "SplashActivity";
	static final long FINISH_DELAY = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing())
			return;
		setBackGround();
		initWatermark();
		showLoading();
		checkVipLogic();
	}

	/**
	 * The clips come from the server, or from the stored copy when it cannot be reached.
	 */
	@Override
	protected void tryEnter() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ZhiyueModel model = application.getZhiyueModel();
				try {
					model.queryAppClips(ExcuteType.REMOTE, application.isNav(), application.isFixNav());
				} catch (Exception e) {
					Log.d(TAG, "remote clips failed, reading local: " + e);
					try {
						model.queryAppClips(ExcuteType.LOCAL, application.isNav(), application.isFixNav());
					} catch (Exception e2) {
						Log.d(TAG, "local clips failed: " + e2);
					}
				}
				model.queryUser(ExcuteType.LOCAL, application.isNav(), application.isFixNav());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				MainActivityFactory.supperStart(getActivity(), application, null, isSubMain(), getNoticeJson(),
						getNoticeTag(), getDraft());
				application.setNotFirstTime();
				setDelayFinishSplash();
			}
		}.execute();
	}

	@Override
	protected void setDelayFinishSplash() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, FINISH_DELAY);
	}

	@Override
	protected boolean isSubMain() {
		return false;
	}

	@Override
	public boolean onKeyDownImpl(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
}
