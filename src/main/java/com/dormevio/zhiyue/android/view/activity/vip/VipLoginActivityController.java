/*
 * Builds the login page. onCreate inflates it and wires the login button, which reads the name and
 * password, stops with a notice if either is blank, and otherwise logs in through the
 * application's ZhiyueModel in a background AsyncTask. A successful login calls the callback from
 * setLoginSuccessCallback on the main thread, and a failed one shows a notice. onResume has
 * nothing to refresh.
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
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;

/**
 * The login page: name, password and a login button.
 */
public class VipLoginActivityController extends ActivityController {
	private static final String TAG = "VipLoginActivityController";

	public interface LoginSuccessCallback {
		void onSuccess();
	}

	LoginSuccessCallback loginSuccessCallback;

	public VipLoginActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	public void setLoginSuccessCallback(LoginSuccessCallback loginSuccessCallback) {
		this.loginSuccessCallback = loginSuccessCallback;
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		inflate(R.layout.vip_login_page);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are read on the main thread and made final so the background task
				// can capture them.
				final String name = ((TextView) findViewById(R.id.name)).getText().toString();
				final String password = ((TextView) findViewById(R.id.password)).getText().toString();
				// If either field fails isNotBlank, the click ends here with a notice before any
				// background work starts.
				if (!StringUtils.isNotBlank(name) || !StringUtils.isNotBlank(password)) {
					Notice.notice(activity, "请输入用户名和密码");
					return;
				}
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... params) {
						// Every exception from login, whatever its kind, maps to false and to the
						// same single notice.
						try {
							((ZhiyueApplication) activity.getApplication()).getZhiyueModel().login(name, password);
							return true;
						} catch (Exception e) {
							Log.d(TAG, "login failed: " + e);
							return false;
						}
					}

					@Override
					protected void onPostExecute(Boolean ok) {
						if (ok)
							loginSuccessCallback.onSuccess();
						else
							Notice.notice(activity, "登录失败");
					}
				}.execute();
			}
		});
		return true;
	}

	@Override
	public void onResume(Object inputArgs, boolean fontChanged) {
	}
}
