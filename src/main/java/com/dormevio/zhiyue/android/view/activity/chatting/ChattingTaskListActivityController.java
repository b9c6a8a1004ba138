package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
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

	public ChattingTaskListActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	@Override
	public boolean checkin() {
		return !((ZhiyueApplication) activity.getApplication()).getZhiyueModel().isUserAnonymous();
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		inflate(R.layout.chatting_page);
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
}
