package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.view.activity.ColumnActivity;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;

/**
 * The article page. Its app header carries the menu button that opens the settings.
 */
public class MainActivityController extends ActivityController {
	static final long EXIT_INTERVAL = 2000;

	boolean needHeader = true;
	boolean needFooter = true;
	boolean needAppHeader = false;
	MainMeta metaData;
	long lastBackTime = 0;

	public MainActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		super(activity, root, requestCodeBase);
	}

	public void setMetaData(MainMeta metaData) {
		this.metaData = metaData;
	}

	public void setNeedHeader(boolean needHeader) {
		this.needHeader = needHeader;
	}

	public void setNeedFooter(boolean needFooter) {
		this.needFooter = needFooter;
	}

	public void setNeedAppHeader(boolean needAppHeader) {
		this.needAppHeader = needAppHeader;
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
		inflate(R.layout.main_page);
		findViewById(R.id.app_header).setVisibility(needAppHeader ? View.VISIBLE : View.GONE);
		findViewById(R.id.header).setVisibility(needHeader ? View.VISIBLE : View.GONE);
		findViewById(R.id.footer).setVisibility(needFooter ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ColumnActivity.start(activity, "设置");
			}
		});
		return true;
	}

	@Override
	public void onResume(Object inputArgs, boolean fontChanged) {
		if (inputArgs instanceof MainMeta)
			metaData = (MainMeta) inputArgs;
	}

	/**
	 * The menu is only there once the page is created.
	 */
	public void recoveMenu() {
		setMenuVisibility(View.VISIBLE);
	}

	public void clearMenu() {
		setMenuVisibility(View.GONE);
	}

	private void setMenuVisibility(int visibility) {
		View menu = findViewById(R.id.btn_menu);
		if (menu != null)
			menu.setVisibility(visibility);
	}

	/**
	 * A first BACK is consumed with a notice; a second within EXIT_INTERVAL is left to the
	 * activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		long now = SystemClock.uptimeMillis();
		if (lastBackTime != 0 && now - lastBackTime <= EXIT_INTERVAL)
			return false;
		lastBackTime = now;
		Notice.notice(activity, "再按一次退出");
		return true;
	}
}
