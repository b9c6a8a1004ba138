package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;

/**
 * The chatting page: its title and the task it opens on, when given one. Needs a user.
 */
public class ChattingTaskListActivityController extends ActivityController {
	boolean created = false;

	public ChattingTaskListActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	@Override
	public boolean checkin() {
		return !((ZhiyueApplication) activity.getApplication()).getZhiyueModel().isUserAnonymous();
	}

	@Override
	public boolean isCreated() {
		return created;
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		activity.getLayoutInflater().inflate(R.layout.chatting_page, root);
		created = true;
		return true;
	}

	@Override
	public void onResume(Object inputArgs, boolean fontChanged) {
		if (inputArgs instanceof ChattingTaskListActivity.Meta) {
			ChattingTaskListActivity.Meta meta = (ChattingTaskListActivity.Meta) inputArgs;
			((TextView) findViewById(R.id.title)).setText(meta.title);
			TextView taskId = (TextView) findViewById(R.id.task_id);
			taskId.setText("任务 " + meta.taskId);
			taskId.setVisibility(meta.taskId != null ? View.VISIBLE : View.GONE);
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
