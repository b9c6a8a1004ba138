/*
 * Covers each way the splash screen can end. A plain launch loads the clips and moves on to
 * FixNavActivity. In a VIP system with no user, the splash waits for a tap or a login. In a VIP
 * system with a stored user, it enters directly. A notice launch hands over to the main screen at
 * once. Each test runs against the server that ServerTest sets up.
 */
package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod.ExcuteType;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.service.NoticeServiceImpl;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.factory.SplashActivityFactory;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class SplashActivityTest extends ServerTest {

	@Test
	public void launcherShowsSplashAndEntersFixNav() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNotNull(((ImageView) splash.findViewById(R.id.bg)).getDrawable());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.watermark).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.btn_login).getVisibility());

		Intent main = nextStarted(splash);
		assertEquals(FixNavActivity.class.getName(), main.getComponent().getClassName());
		// By the time the main screen has been started, the four fixed clips are already loaded.
		assertEquals(4, app().getZhiyueModel().getAppClips().getFixClip().size());
		assertFalse(app().isFirstTime());
		// The splash finishes only after some delay; one second of looper time is enough here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void vipSystemWithoutUserAsksForLoginThenEnters() throws Exception {
		app().vipSystem = true;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// waitFor is needed because the button appears only after background work completes.
		waitFor(() -> splash.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.hint).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.watermark).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.loading_field).getVisibility());
		// first use: VipLogout loads the clips again
		waitFor(() -> app().getZhiyueModel().getAppClips() != null);

		// A touch release on the splash enters the main screen without logging in.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(FixNavActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

		splash.findViewById(R.id.btn_login).performClick();
		// Login is started for a result, so the splash reacts to the code it gets back.
		ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(VipLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		VipLoginActivity loginActivity = Robolectric.buildActivity(VipLoginActivity.class, login.intent).setup().get();
		((TextView) loginActivity.findViewById(R.id.name)).setText("gold");
		((TextView) loginActivity.findViewById(R.id.password)).setText("golden");
		loginActivity.findViewById(R.id.btn_login).performClick();
		waitFor(() -> loginActivity.isFinishing());
		// 1 is VipLoginActivity.RESULT_LOGIN_SUCCESS.
		assertEquals(1, shadowOf(loginActivity).getResultCode());

		// The splash is handed the result directly, with the same code 1 that the login screen
		// set.
		shadowOf(splash).receiveResult(login.intent, 1, null);
		assertEquals(FixNavActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void vipSystemWithStoredUserEnters() throws Exception {
		// Logging in before the splash is built stores a user, so no login prompt appears.
		login("reader", "secret");
		app().vipSystem = true;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(FixNavActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertEquals(View.GONE, splash.findViewById(R.id.btn_login).getVisibility());
	}

	@Test
	public void noticeLaunchWithStoredUserAndClipsOpensMainAtOnce() throws Exception {
		login("reader", "secret");
		// Fetched before the model is replaced, so the new model has only what the first one
		// stored.
		app().getZhiyueModel().queryAppClips(ExcuteType.REMOTE, false, true);
		app().zhiyueModel = new ZhiyueModel(app()); // as after a restart: only what is stored
		// A notice history entry and a posted notification, both of which the launch is expected
		// to clear.
		app().getSharedPreferences(NoticeServiceImpl.HISTORY, 0).edit().putString("n1", "{}").commit();
		NotificationManager notifications = app().getSystemService(NotificationManager.class);
		notifications.notify(1, new Notification());

		Intent launch = new Intent(app(), SplashActivity.class).putExtra(SplashActivityFactory.NOTICE_TYPE, "CHATTING")
				.putExtra(SplashActivityFactory.NOTICE_JSON, "{\"taskid\":\"t-9\"}");
		// Only create runs, so the hand-off to the main screen has to happen inside onCreate, with
		// no looper idling.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
		assertTrue(splash.isFinishing());
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(FixNavActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("CHATTING", main.getStringExtra(SplashActivityFactory.NOTICE_TYPE));
		// Launching from a notice cancels posted notifications and empties the notice history.
		assertEquals(0, shadowOf(notifications).size());
		assertTrue(app().getSharedPreferences(NoticeServiceImpl.HISTORY, 0).getAll().isEmpty());
	}
}
