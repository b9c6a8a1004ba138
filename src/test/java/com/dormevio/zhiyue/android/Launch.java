/*
 * Runs the app end to end under Robolectric against a ZhiyueServer proxy. It starts whatever
 * activity the manifest marks as launcher, waits for the intent that screen starts, and builds
 * FixNavActivity from it. It then prints each bar label, marking the one drawn in the select
 * colour, names each visible page container, and writes PNG screenshots of both screens. The
 * server is stopped in finally, so a failing step does not leave it running.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.ZhiyueServer;

/**
 * Starts the app (mvn -q test -Dtest=Launch) against the server stand-in: the manifest's launcher,
 * then the main screen it starts. Prints the bar and the shown page; screenshots go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		ZhiyueServer server = new ZhiyueServer(ZhiyueServer.readDataFile()).proxy();
		try {
			ZhiyueApplication app = ServerTest.app();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// The launcher class is resolved by name from the launch intent, so changing the
			// manifest's launcher needs no change here.
			Activity splash = Robolectric
					.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			screenshot(splash, "target/splash.png");
			Intent main = ServerTest.nextStarted(splash);
			System.out.println("splash started " + main.getComponent().getShortClassName());

			FixNavActivity fixNav = Robolectric.buildActivity(FixNavActivity.class, main).setup().get();
			ViewGroup bar = (ViewGroup) fixNav.findViewById(R.id.nav_fix_footer);
			int selectColor = app.getResources().getColor(R.color.nav_fix_footer_font_select_white);
			for (int i = 0; i < bar.getChildCount(); i++) {
				TextView desc = (TextView) bar.getChildAt(i).findViewById(R.id.desc);
				// A label counts as selected only when its current colour equals the select colour
				// exactly.
				System.out.println("bar: " + desc.getText() + (desc.getCurrentTextColor() == selectColor ? " (selected)" : ""));
			}
			int[] pages = { R.id.main_frame_manager, R.id.community_manager, R.id.vip_profile_manager,
					R.id.chatting_manager, R.id.more_manager, R.id.login_manager };
			for (int page : pages) {
				if (fixNav.findViewById(page).getVisibility() == View.VISIBLE)
					System.out.println("shown page: " + app.getResources().getResourceEntryName(page));
			}
			screenshot(fixNav, "target/main.png");
			System.out.println("screenshots: target/splash.png, target/main.png");
		} finally {
			server.stop();
		}
	}

	static void screenshot(Activity activity, String file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Needs a laid-out decor view with nonzero size. ARGB_8888 takes four bytes a pixel, so a
		// 480 by 800 window needs 1,536,000 bytes.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
