/*
 * Tests work the application does while screens are open: the periodic counts check that drives
 * BadgeRegister badges on the bar and in the more list, the version notice, and the network-loss
 * notice that only a resumed screen shows. nextCheck advances the looper by a minute so the
 * checker's next round runs, then waits for the counts to arrive.
 */
package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormevio.zhiyue.android.view.activity.ColumnActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ZhiyueApplicationTest extends ServerTest {

	static int cue(View item) {
		return item.findViewById(R.id.cue_round).getVisibility();
	}

	/** Lets the message checker's next round query the counts and refresh the badges. */
	static void nextCheck() throws Exception {
		// Sixty seconds of looper time reach the checker's next scheduled round.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitFor(() -> app().getZhiyueModel().getAppCountsManager().getAppCounts() != null);
		// The counts can arrive before the badges are refreshed, so a short real sleep and one
		// more idle let the refresh land.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void countsShowBadgesOnBarAndMoreRows() throws Exception {
		login("reader", "secret");
		FixNavActivity main = enterMain();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.nav_fix_footer);

		nextCheck();
		// Expected visibility for each bar item in order, given the counts the server holds for
		// this user.
		int[] expected = { View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], cue(bar.getChildAt(i)));

		bar.getChildAt(4).performClick();
		ListView list = (ListView) main.findViewById(R.id.dt);
		// Position 6 is built fresh. Position 7 is then built into the same view, so its cue is
		// registered again under the new clip.
		View dialogRow = list.getAdapter().getView(6, null, list);
		assertEquals(View.VISIBLE, cue(dialogRow));
		// recycled for the splitter row, it shows that clip's badge
		assertEquals(View.GONE, cue(list.getAdapter().getView(7, dialogRow, list)));
	}

	@Test
	public void zeroCountsShowNoBadge() throws Exception {
		login("gold", "golden");
		FixNavActivity main = enterMain();
		nextCheck();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.nav_fix_footer);
		for (int i = 0; i < bar.getChildCount(); i++)
			assertEquals(View.GONE, cue(bar.getChildAt(i)));
	}

	@Test
	public void newerVersionIsNoticed() throws Exception {
		// Raising the served version code to 2 with name 1.1 triggers the notice, whose text
		// carries the new name.
		serve(data -> {
			data.getAsJsonObject("version").addProperty("code", 2);
			data.getAsJsonObject("version").addProperty("name", "1.1");
		});
		enterMain();
		waitFor(() -> "发现新版本 1.1".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sameVersionSaysNothing() throws Exception {
		enterMain();
		// A real second gives any version check time to post a toast.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lostNetworkIsNoticedOnlyWhileInUse() throws Exception {
		// With no active network, the connectivity broadcast reports a loss.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ActivityController<ColumnActivity> screen = Robolectric.buildActivity(ColumnActivity.class).setup();
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

		// Once the screen is paused, the same broadcast shows nothing.
		screen.pause();
		ShadowToast.reset();
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
