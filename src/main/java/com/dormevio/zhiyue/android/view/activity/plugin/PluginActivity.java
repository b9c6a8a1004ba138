/*
 * Shows a web page under a title: start stores the title under ColumnActivity's TITLE key and the
 * address under URL, and onCreate makes the web view visible and loads whatever address came with
 * the starting intent.
 */
package com.dormevio.zhiyue.android.view.activity.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ColumnActivity;

/**
 * A titled screen showing a web page.
 */
public class PluginActivity extends ColumnActivity {
	public static final String URL = "url";

	public static void start(Activity activity, String url, String title) {
		activity.startActivity(new Intent(activity, PluginActivity.class).putExtra(TITLE, title).putExtra(URL, url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = (WebView) findViewById(R.id.web);
		web.setVisibility(View.VISIBLE);
		web.loadUrl(getIntent().getStringExtra(URL));
	}
}
