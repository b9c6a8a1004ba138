package com.dormevio.zhiyue.android.view.activity.community;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.api.provider.ContribProvider.ContribType;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.io.Serializable;

public class CommunityActivity extends ZhiyueActivity {
	public static final String META = "meta";

	public static class Meta implements Serializable {
		private static final long serialVersionUID = 1L;
		final String title;
		final boolean needHeader;
		final boolean needFooter;
		final boolean needSlideMenu;
		final String userId;
		final ContribType contribType;
		final boolean hasMessage;

		public Meta(String title, boolean needHeader, boolean needFooter, boolean needSlideMenu, String userId,
				ContribType contribType, boolean hasMessage) {
			this.title = title;
			this.needHeader = needHeader;
			this.needFooter = needFooter;
			this.needSlideMenu = needSlideMenu;
			this.userId = userId;
			this.contribType = contribType;
			this.hasMessage = hasMessage;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object meta = getIntent().getSerializableExtra(META);
		CommunityActivityController controller = new CommunityActivityController(this,
				(ViewGroup) findViewById(android.R.id.content), 0);
		controller.onCreate(savedInstanceState, meta);
		controller.onResume(meta, false);
	}
}
