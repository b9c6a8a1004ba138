/*
 * Loads the vendor list and then the user from local storage on a background thread, passing the
 * application's nav and fixNav flags to the user query. If both calls return without throwing, the
 * callback set with setCallback runs on the main thread. Any exception skips the callback and
 * shows a notice instead.
 */
package com.dormevio.zhiyue.android.view.ayncio;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod.ExcuteType;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.Notice;

/**
 * Queries the vendors and the stored user in the background, then calls back.
 */
public class VendorQueryTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = "VendorQueryTask";

	public interface Callback {
		void success();
	}

	final Activity activity;
	Callback callback;

	public VendorQueryTask(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ZhiyueApplication application = (ZhiyueApplication) activity.getApplication();
		ZhiyueModel model = application.getZhiyueModel();
		try {
			// queryUser runs only after queryVendors has returned; if the vendor query throws, the
			// user is never loaded.
			model.queryVendors();
			model.queryUser(ExcuteType.LOCAL, application.isNav(), application.isFixNav());
			return true;
		} catch (Exception e) {
			Log.d(TAG, "vendor query failed: " + e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok)
			callback.success();
		else
			Notice.notice(activity, "网络错误");
	}
}
