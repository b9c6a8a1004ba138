/*
 * Logs out on the server and then reloads the app clips remotely, on a background thread, using
 * the nav and fixNav flags given to the constructor. It returns no result and has no callback, so
 * callers see the reload only by reading the model's clips afterwards.
 */
package com.dormevio.zhiyue.android.view.ayncio;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod.ExcuteType;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.bitmap.ZhiyueScopedImageFetcher;

/**
 * Logs out on the server, then loads the clips again for the anonymous user.
 */
public class VipLogout extends AsyncTask<Void, Void, Void> {
	private static final String TAG = "VipLogout";

	final ZhiyueModel model;
	final boolean nav;
	final boolean fixNav;

	public VipLogout(ZhiyueModel model, String anchor, boolean needCover, DisplayMetrics metrics,
			ZhiyueScopedImageFetcher imageFetcher, Activity activity, boolean nav, boolean fixNav) {
		this.model = model;
		this.nav = nav;
		this.fixNav = fixNav;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// One try covers both calls, so a failed logout also skips the clip reload, and the error
		// is only logged.
		try {
			model.logout();
			model.queryAppClips(ExcuteType.REMOTE, nav, fixNav);
		} catch (Exception e) {
			Log.d(TAG, "vip logout failed: " + e);
		}
		return null;
	}
}
