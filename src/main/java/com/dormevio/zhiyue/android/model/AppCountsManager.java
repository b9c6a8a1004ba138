package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.io.net.ZhiyueUrl;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.utils.json.JsonParser;

/**
 * The last counts the server gave, null until a query succeeds.
 */
public class AppCountsManager {
	AppCounts appCounts;

	public AppCounts getAppCounts() {
		return appCounts;
	}

	public AppCounts queryAppCounts(String userId) throws Exception {
		String json = ZhiyueModel.request(ZhiyueUrl.appCountsUrl.getUrl() + "?userId=" + userId, null);
		appCounts = JsonParser.getValueEx(json, AppCounts.class);
		return appCounts;
	}
}
