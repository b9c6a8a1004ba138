package com.dormevio.zhiyue.android.view.activity.chatting;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.io.Serializable;

public class ChattingTaskListActivity extends ZhiyueActivity {
	public static final String META = "meta";

	public static class Meta implements Serializable {
		private static final long serialVersionUID = 1L;
		final String taskId;
		final String title;

		public Meta(String taskId, String title) {
			this.taskId = taskId;
			this.title = title;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object meta = getIntent().getSerializableExtra(META);
		ChattingTaskListActivityController controller = new ChattingTaskListActivityController(this,
				(ViewGroup) findViewById(android.R.id.content), 0);
		controller.onCreate(savedInstanceState, meta);
		controller.onResume(meta, false);
	}
}
