/*
 * Gives each test a fresh ZhiyueServer built from the data file before it starts, and stops it
 * afterwards. Helpers drive the app: waitFor pumps the main looper while background tasks finish,
 * nextStarted waits for the next started activity, and enterMain goes through the splash to the
 * main screen. Subclasses override data to serve something else for a whole test, or call serve to
 * swap the data partway through.
 */
package com.dormevio.zhiyue.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import server.ZhiyueServer;

/** Runs each test against the server stand-in, reached through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected ZhiyueServer server;

	@Before
	public void startServer() throws Exception {
		server = new ZhiyueServer(data()).proxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected String data() throws Exception {
		return ZhiyueServer.readDataFile();
	}

	/** Restarts the server on a changed copy of the data file. */
	protected void serve(Consumer<JsonObject> change) throws Exception {
		JsonObject data = JsonParser.parseString(ZhiyueServer.readDataFile()).getAsJsonObject();
		change.accept(data);
		// The old server is stopped before the new one is built, so the two never run side by
		// side.
		server.stop();
		server = new ZhiyueServer(data.toString()).proxy();
	}

	protected static ZhiyueApplication app() {
		return (ZhiyueApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with 20 ms sleeps, about ten seconds plus idle time, before the test
		// fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	protected static Intent nextStarted(Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		// The lambda writes into a one-element array because it can capture only effectively final
		// locals.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static void settings(boolean vipSystem, boolean showPublish) {
		app().vipSystem = vipSystem;
		app().showPublish = showPublish;
	}

	protected static void login(String name, String password) throws Exception {
		app().getZhiyueModel().login(name, password);
	}

	/** The app as a user starts it: the splash, then the main screen it starts. */
	protected static FixNavActivity enterMain() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The main screen is built from the exact intent the splash started, extras included.
		return Robolectric.buildActivity(FixNavActivity.class, nextStarted(splash)).setup().get();
	}
}
