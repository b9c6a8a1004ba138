package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.content.Intent;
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
	boolean created = false;

	public CommunityActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	@Override
	public boolean isCreated() {
		return created;
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		activity.getLayoutInflater().inflate(R.layout.community_page, root);
		created = true;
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

	@Override
	public void finish() {
		if (needFinish)
			activity.finish();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
