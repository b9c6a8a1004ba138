package com.dormevio.zhiyue.android.utils.trace;

import android.app.Activity;

import com.dormevio.zhiyue.android.utils.Log;

import java.util.HashMap;

/**
 * Logs how long each screen was shown, from its onResume to its onPause.
 */
public class ZhiyueEventTrace {
	private static final String TAG = "ZhiyueEventTrace";
	private static final HashMap<String, Long> resumed = new HashMap<String, Long>();

	public static void onResume(Activity activity) {
		resumed.put(activity.getLocalClassName(), System.currentTimeMillis());
	}

	public static void onPause(Activity activity) {
		String name = activity.getLocalClassName();
		Long start = resumed.remove(name);
		if (start != null)
			Log.d(TAG, name + " shown " + (System.currentTimeMillis() - start) / 1000 + " s");
	}
}
