/*
 * Drives FixNavActivity against the test server and reads its state only through its views: the
 * footer tabs, the label colours and which page container is visible. Each test shapes the server
 * data or the user with serve, login or settings, then starts the activity through enterMain or a
 * notice intent. Actions that call the server, such as login and logout, finish later, so those
 * tests poll with waitFor instead of asserting at once. The tab and page helpers are package-level
 * statics because MoreActivityControllerTest reuses them.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerTest;
import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod.ExcuteType;
import com.dormevio.zhiyue.android.view.activity.factory.SplashActivityFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FixNavActivityTest extends ServerTest {
	/**
	 * These are the only containers shownPage checks, so a page missing from this array is never
	 * reported as shown.
	 */
	static final int[] PAGES = { R.id.main_frame_manager, R.id.community_manager, R.id.vip_profile_manager,
			R.id.chatting_manager, R.id.more_manager, R.id.login_manager };

	/**
	 * Item is the child's position in the footer, so 0 is the first tab and 4 is the fifth.
	 */
	static View tab(FixNavActivity main, int item) {
		return ((ViewGroup) main.findViewById(R.id.nav_fix_footer)).getChildAt(item);
	}

	static TextView label(FixNavActivity main, int item) {
		return (TextView) tab(main, item).findViewById(R.id.desc);
	}

	/**
	 * A tab counts as selected only when its label has exactly the white selected colour; any
	 * other colour reads as unselected.
	 */
	static boolean selected(FixNavActivity main, int item) {
		return label(main, item).getCurrentTextColor() == main.getResources()
				.getColor(R.color.nav_fix_footer_font_select_white);
	}

	/** The one page shown. */
	static int shownPage(FixNavActivity main) {
		// Zero means no page is visible, and the assertion fails the test as soon as a second
		// visible page is found, so at most one page may be visible.
		int shown = 0;
		for (int page : PAGES) {
			if (main.findViewById(page).getVisibility() == View.VISIBLE) {
				assertEquals(0, shown);
				shown = page;
			}
		}
		return shown;
	}

	static String text(FixNavActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the fields of the login page itself, not of a separate activity, and taps its button;
	 * the server answer comes later.
	 */
	static void loginOnPage(FixNavActivity main, String name, String password) {
		ViewGroup page = (ViewGroup) main.findViewById(R.id.login_manager);
		((TextView) page.findViewById(R.id.name)).setText(name);
		((TextView) page.findViewById(R.id.password)).setText(password);
		page.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void barHoldsSupportedFixClipsByHposThenMoreWithArticleShown() throws Exception {
		FixNavActivity main = enterMain();
		String[] labels = { "首页", "消息", "讨论", "我的", "更多" };
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.nav_fix_footer);
		assertEquals(labels.length, bar.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], label(main, i).getText().toString());
			// Integer division gives five equal widths, so a 1080-pixel screen gives each tab 216
			// pixels.
			assertEquals(main.getResources().getDisplayMetrics().widthPixels / 5, bar.getChildAt(i).getLayoutParams().width);
			assertEquals(i == 0, selected(main, i));
		}
		assertEquals(R.id.main_frame_manager, shownPage(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.app_header).getVisibility());
	}

	@Test
	public void missingClipsAreNoticed() throws Exception {
		// The first run serves an empty fixClip array and the second removes clips entirely, and
		// each run must give its own toast.
		serve(data -> data.getAsJsonObject("clips").add("fixClip", new JsonArray()));
		enterMain();
		assertEquals("无法获取固定导航栏目数据", ShadowToast.getTextOfLatestToast());

		serve(data -> data.add("clips", JsonNull.INSTANCE));
		enterMain();
		assertEquals("无法获取栏目数据", ShadowToast.getTextOfLatestToast());
	}

	FixNavActivity launchWithNotice(String type, String json) {
		Intent intent = new Intent(app(), FixNavActivity.class).putExtra(SplashActivityFactory.NOTICE_TYPE, type)
				.putExtra(SplashActivityFactory.NOTICE_JSON, json);
		// setup() takes the activity through create, start and resume, so the notice extras have
		// been handled before the assertions run.
		return Robolectric.buildActivity(FixNavActivity.class, intent).setup().get();
	}

	@Test
	public void noticeSelectsItsTab() throws Exception {
		login("reader", "secret");
		// Fetches the clips from the server as the logged-in reader before any notice activity is
		// launched.
		app().getZhiyueModel().queryAppClips(ExcuteType.REMOTE, false, true);
		// Both message notice types must open the profile page and select the fourth tab.
		for (String type : new String[] { "SYSTEM_MESSAGE", "SYSTEM_COMMENT_REPLY" }) {
			FixNavActivity main = launchWithNotice(type, "{}");
			assertEquals(R.id.vip_profile_manager, shownPage(main));
			assertTrue(selected(main, 3));
		}
		FixNavActivity main = launchWithNotice("CONTRIB", "{}");
		assertEquals(R.id.community_manager, shownPage(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.cue).getVisibility());
		assertTrue(selected(main, 2));

		main = launchWithNotice("ARTICLE", "{}");
		assertEquals(R.id.main_frame_manager, shownPage(main));

		// An unknown notice type leaves no page visible and does not select the first tab.
		main = launchWithNotice("UNKNOWN", "{}");
		assertEquals(0, shownPage(main));
		assertFalse(selected(main, 0));

		// The taskid from the notice JSON appears in the page text, so t-9 reads "任务 t-9".
		main = launchWithNotice("CHATTING", "{\"taskid\":\"t-9\"}");
		assertEquals(R.id.chatting_manager, shownPage(main));
		assertEquals("任务 t-9", text(main, R.id.task_id));
		assertTrue(selected(main, 1));
	}

	@Test
	public void tabsShowTheirPageWithTheCountsContext() throws Exception {
		login("reader", "secret");
		// The counts for u-reader are loaded first, and their single task, t-1, is what the
		// chatting page then shows.
		app().getZhiyueModel().getAppCountsManager().queryAppCounts("u-reader");
		FixNavActivity main = enterMain();
		tab(main, 1).performClick();
		assertEquals(R.id.chatting_manager, shownPage(main));
		assertEquals("任务 t-1", text(main, R.id.task_id));
		assertTrue(selected(main, 1));
		assertFalse(selected(main, 0));
		assertEquals(View.GONE, main.findViewById(R.id.btn_menu).getVisibility());

		tab(main, 2).performClick();
		assertEquals(R.id.community_manager, shownPage(main));
		assertEquals("讨论区", text(main, R.id.title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.cue).getVisibility());

		// several tasks: the chatting page opens on none
		serve(data -> data.getAsJsonObject("counts").getAsJsonObject("u-reader").getAsJsonObject("tasks")
				.addProperty("t-2", 1));
		// Counts must be queried again after serve, because the page reads the loaded counts, not
		// the server.
		app().getZhiyueModel().getAppCountsManager().queryAppCounts("u-reader");
		tab(main, 1).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.task_id).getVisibility());
	}

	@Test
	public void refusedPageAsksLoginAndReturnsAfterItThenLogoutShowsLogin() throws Exception {
		FixNavActivity main = enterMain();
		// While anonymous, the fourth tab shows the login page instead of the profile, and after a
		// good login the same tab goes on to the profile page.
		tab(main, 3).performClick();
		assertEquals(R.id.login_manager, shownPage(main));

		loginOnPage(main, "reader", "secret");
		waitFor(() -> shownPage(main) == R.id.vip_profile_manager);
		assertEquals("reader", text(main, R.id.user_name));

		main.findViewById(R.id.btn_logout).performClick();
		waitFor(() -> shownPage(main) == R.id.login_manager);
		assertTrue(app().getZhiyueModel().isUserAnonymous());
	}

	@Test
	public void loginPageRefusesEmptyFieldsAndWrongPairs() throws Exception {
		FixNavActivity main = enterMain();
		tab(main, 1).performClick();
		// An empty password gives a toast right away and needs no waitFor.
		loginOnPage(main, "reader", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		loginOnPage(main, "reader", "wrong");
		waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.id.login_manager, shownPage(main));
		assertTrue(app().getZhiyueModel().isUserAnonymous());
	}

	static void back(FixNavActivity main) {
		// A full press needs both the down and the up event.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void secondBackWithinTwoSecondsCloses() throws Exception {
		FixNavActivity main = enterMain();
		back(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// Idling three seconds, past the two-second window, makes the next press count as a first
		// press again, so only the press after it closes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}
}
