/*
 * Opens the fifth tab of FixNavActivity and checks the rows of its list against the clips served,
 * for an anonymous user, a logged-in reader and a VIP. tapEachRow taps every row, builds and sets
 * up whatever activity the tap started, and turns it into one line of text. The tests compare
 * these lines by row index.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreActivityControllerTest extends ServerTest {

	/**
	 * Reuses the FixNavActivityTest helpers and fails at once if tapping the tab did not show the
	 * more page.
	 */
	static ListView moreList(FixNavActivity main) {
		FixNavActivityTest.tab(main, 4).performClick();
		assertEquals(R.id.more_manager, FixNavActivityTest.shownPage(main));
		return (ListView) main.findViewById(R.id.dt);
	}

	/** Taps each row and describes the screen it opened: class, request code, title, web page. */
	static List<String> tapEachRow(FixNavActivity main) throws Exception {
		ListView list = moreList(main);
		List<String> opened = new ArrayList<String>();
		// Clears earlier starts so that a screen started before the loop is not credited to the
		// first row.
		shadowOf(main).clearNextStartedActivities();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row gets a fresh view and no parent, so one tap cannot be affected by a
			// recycled view.
			list.getAdapter().getView(i, null, list).performClick();
			ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
			if (next == null) {
				opened.add("-");
				continue;
			}
			// The activity class is loaded by name from the started intent, so any screen type can
			// be set up and read without naming it here.
			Activity shown = Robolectric.buildActivity(
					Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent)
					.setup().get();
			String description = shown.getClass().getSimpleName() + " " + next.requestCode;
			TextView title = (TextView) shown.findViewById(R.id.title);
			if (title != null)
				description += " " + title.getText();
			WebView web = (WebView) shown.findViewById(R.id.web);
			if (web != null && web.getVisibility() == View.VISIBLE)
				description += " " + shadowOf(web).getLastLoadedUrl();
			opened.add(description);
		}
		return opened;
	}

	@Test
	public void rowsFollowTheClipsAndPublishHidesWhenOff() throws Exception {
		ListAdapter adapter = moreList(enterMain()).getAdapter();
		String[] names = { "专题", "插件", "用户动态", "我喜欢的", "讨论区", "搜索", "消息", "分隔", "封面", "往期封面", "投稿", "会员专区",
				"我的文章", "设置", "会员中心", "发布" };
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.desc)).getText().toString());
		}

		// With publishing off, the list has one row fewer (15 instead of 16), and "会员中心" still
		// sits at index 14, which shows the removed row was the last one.
		settings(false, false);
		adapter = moreList(enterMain()).getAdapter();
		assertEquals(names.length - 1, adapter.getCount());
		assertEquals("会员中心", ((TextView) adapter.getView(14, null, null).findViewById(R.id.desc)).getText().toString());
	}

	@Test
	public void anonymousTapsOpenScreensOrAskLogin() throws Exception {
		FixNavActivity main = enterMain();
		assertEquals(Arrays.asList("PluginActivity -1 专题 http://app.example/ext/m-clip",
				"PluginActivity -1 插件 http://app.example/plugin/1", "-", "ColumnActivity -1 我喜欢的",
				"CommunityActivity -1 讨论区", "ColumnActivity -1 搜索", "VipLoginActivity 1", "-", "-", "-",
				"VipLoginActivity 4", "VipLoginActivity 6", "ColumnActivity -1 用户动态", "ColumnActivity -1 设置",
				"VipLoginActivity -1", "VipLoginActivity 3"), tapEachRow(main));

		// the plugin row recycled for the user feed row keeps neither icon nor tap
		ListAdapter adapter = moreList(main).getAdapter();
		// Passes the plugin row from position 1 as the recycled view for position 2, so the user
		// feed row must drop that row's icon and tap.
		View row = adapter.getView(2, adapter.getView(1, null, null), null);
		assertNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
		row.performClick();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void loggedInTapsOpenTheirScreensAndPrivatedNeedsVip() throws Exception {
		login("reader", "secret");
		settings(true, true);
		List<String> opened = tapEachRow(enterMain());
		// Once logged in, "消息", "投稿", "会员中心" and "发布" open their own screens, while "会员专区" still
		// asks for a VIP login with request code 7.
		assertEquals("ChattingTaskListActivity -1 消息", opened.get(6));
		assertEquals("ColumnActivity -1 投稿", opened.get(10));
		assertEquals("VipLoginActivity 7", opened.get(11));
		assertEquals("VipCenterActivity 5", opened.get(14));
		assertEquals("ColumnActivity -1 发布", opened.get(15));

		login("gold", "golden");
		// For the gold user, "会员专区" opens its plugin web page instead of the VIP login.
		assertEquals("PluginActivity -1 会员专区 http://app.example/ext/m-privated", tapEachRow(enterMain()).get(11));
	}
}
