package com.dormevio.zhiyue.android.view;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The app's live activities.
 */
public class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();
	final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}
}
