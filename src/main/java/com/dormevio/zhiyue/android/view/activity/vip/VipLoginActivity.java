/*
 * Shows the login page alone in the activity's content view and turns a successful login into
 * result code 1 for whoever started it with startForResult. The controller gets no onResume call,
 * and its onResume is empty.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Login on its own screen: a good login returns result 1.
 */
public class VipLoginActivity extends ZhiyueActivity {
	public static final int RESULT_LOGIN_SUCCESS = 1;

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, VipLoginActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VipLoginActivityController controller = new VipLoginActivityController(this,
				(ViewGroup) findViewById(android.R.id.content), 0);
		controller.onCreate(savedInstanceState, null);
		controller.setLoginSuccessCallback(new VipLoginActivityController.LoginSuccessCallback() {
			@Override
			public void onSuccess() {
				// setResult has to come before finish for the caller's onActivityResult to receive
				// RESULT_LOGIN_SUCCESS rather than the default code.
				setResult(RESULT_LOGIN_SUCCESS);
				finish();
			}
		});
	}
}
