package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dormevio.zhiyue.android.utils.Notice;

/**
 * Tells the user when the network goes away while a screen of the app is shown.
 */
public class NetworkReceiver extends BroadcastReceiver {
	private static boolean appInuse = false;

	public static void setAppInuse(boolean inuse) {
		appInuse = inuse;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!appInuse)
			return;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			Notice.notice(context, "网络不可用");
	}
}
