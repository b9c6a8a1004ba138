/*
 * Keeps the activity it was built for, and nothing else.
 */
package com.dormevio.zhiyue.android.view.navigation.model;

import android.app.Activity;

public class Reloader {
	final Activity activity;

	public Reloader(Activity activity) {
		this.activity = activity;
	}
}
