package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
		assertEquals(4, app().getZhiyueModel().getAppClips().getFixClip().size());
		assertFalse(app().isFirstTime());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
	}
}
