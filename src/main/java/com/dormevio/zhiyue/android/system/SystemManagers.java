package com.dormevio.zhiyue.android.system;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemManagers {
	final Context context;

	public SystemManagers(Context context) {
		this.context = context;
	}

	public DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}
}
