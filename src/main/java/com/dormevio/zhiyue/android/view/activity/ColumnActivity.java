package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * A plain screen that shows the title it is started with.
 */
public class ColumnActivity extends ZhiyueActivity {
	public static final String TITLE = "title";

	public static void start(Activity activity, String title) {
		activity.startActivity(new Intent(activity, ColumnActivity.class).putExtra(TITLE, title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(TITLE));
	}
}
