package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;

public class ViewUtils {
	public static View getLoadingField(Activity activity) {
		return activity.findViewById(R.id.loading_field);
	}

	public static void hideLoadingField(Activity activity) {
		getLoadingField(activity).setVisibility(View.GONE);
	}
}
