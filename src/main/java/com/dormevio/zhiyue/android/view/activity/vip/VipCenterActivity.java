/*
 * Hosts the VIP centre page in the activity's content view. It builds the controller on
 * android.R.id.content and runs its onCreate and then its onResume at once, so the name and state
 * show immediately. It finishes the activity once logout succeeds.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The VIP centre on its own screen; it closes after logout.
 */
public class VipCenterActivity extends ZhiyueActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VipCenterActivityController controller = new VipCenterActivityController(this,
				(ViewGroup) findViewById(android.R.id.content), 0);
		controller.onCreate(savedInstanceState, null);
		controller.onResume(null, false);
		controller.setLogoutSuccessCallback(new VipCenterActivityController.LogoutSuccessCallback() {
			@Override
			public void onSuccess() {
				finish();
			}
		});
	}
}
