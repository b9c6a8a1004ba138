package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;

/**
 * The community page: its title, and a cue when there are new replies.
 */
public class CommunityActivityController extends ActivityController {

	public CommunityActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		inflate(R.layout.community_page);
		return true;
	}

	@Override
	public void onResume(Object inputArgs, boolean fontChanged) {
		if (inputArgs instanceof CommunityActivity.Meta) {
			CommunityActivity.Meta meta = (CommunityActivity.Meta) inputArgs;
			((TextView) findViewById(R.id.title)).setText(meta.title);
			findViewById(R.id.cue).setVisibility(meta.hasMessage ? View.VISIBLE : View.GONE);
		}
	}
}
