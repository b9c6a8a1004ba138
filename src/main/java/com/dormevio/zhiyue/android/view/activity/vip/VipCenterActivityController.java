/*
 * Builds the VIP centre page from the application's ZhiyueModel. onCreate inflates the layout and
 * wires the logout button, and onResume fills in the current user's name and VIP state. Logout
 * runs in a background AsyncTask and reports back on the main thread, either through the callback
 * set with setLogoutSuccessCallback or with a notice. checkin refuses an anonymous user.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;

/**
 * The VIP centre: the user's name and VIP state, and logout. Needs a user.
 */
public class VipCenterActivityController extends ActivityController {
	private static final String TAG = "VipCenterActivityController";

	public interface LogoutSuccessCallback {
		void onSuccess();
	}

	LogoutSuccessCallback logoutSuccessCallback;

	public VipCenterActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	public void setLogoutSuccessCallback(LogoutSuccessCallback logoutSuccessCallback) {
		this.logoutSuccessCallback = logoutSuccessCallback;
	}

	/**
	 * Looked up on every call rather than kept in a field.
	 */
	ZhiyueModel getModel() {
		return ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
	}

	@Override
	public boolean checkin() {
		return !getModel().isUserAnonymous();
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		inflate(R.layout.vip_center_page);
		findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... params) {
						// Any exception from logout becomes false, so the failure is logged and
						// shown as a notice instead of ending the background work.
						try {
							getModel().logout();
							return true;
						} catch (Exception e) {
							Log.d(TAG, "logout failed: " + e);
							return false;
						}
					}

					@Override
					protected void onPostExecute(Boolean ok) {
						// Runs on the main thread; the callback has to be set before a logout can
						// complete.
						if (ok)
							logoutSuccessCallback.onSuccess();
						else
							Notice.notice(activity, "网络错误");
					}
				}.execute();
			}
		});
		return true;
	}

	@Override
	public void onResume(Object inputArgs, boolean fontChanged) {
		User user = getModel().getUser();
		// With no user, both text views keep whatever the layout gave them.
		if (user != null) {
			((TextView) findViewById(R.id.user_name)).setText(user.getName());
			((TextView) findViewById(R.id.vip_state)).setText(user.isVip() ? "VIP会员" : "普通会员");
		}
	}
}
