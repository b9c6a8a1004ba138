/*
 * Shows the splash screen and decides where the launch goes. onCreate first tries a fast path:
 * when the launching intent carries a draft or notice and a locally cached user and app clips
 * exist, it opens the main screen and finishes. Otherwise init() prepares the image fetcher and
 * login button, and subclasses drive entry through tryEnter(). In a VIP system, checkVipLogic()
 * either enters or shows a login button whose result returns through onActivityResult. The
 * background bitmap belongs to this activity and is recycled when it is replaced and on destroy.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ViewUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageResizer;
import com.dormevio.zhiyue.android.utils.bitmap.ZhiyueScopedImageFetcher;
import com.dormevio.zhiyue.android.view.activity.factory.MainActivityFactory;
import com.dormevio.zhiyue.android.view.activity.factory.SplashActivityFactory;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.ayncio.VendorQueryTask;
import com.dormevio.zhiyue.android.view.ayncio.VipLogout;
import com.igexin.slavesdk.MessageManager;

import java.io.IOException;
import java.io.InputStream;

public abstract class SplashActivityBase extends FrameActivityBase
{

	/**
	 * Resource ids of the splash layout, grouped so subclasses refer to them through these
	 * constants.
	 */
	protected static interface LAYOUT {
		public static final int SPLASH = R.layout.splash;

		public static interface ID {
			public static final int BG = R.id.bg;
			public static final int LOGIN_BTN = R.id.btn_login;
			public static final int HINT = R.id.hint;
			public static final int WATER_MARK = R.id.watermark;
		}
	}

	private static final String TAG = "SplashActivityBase";
	protected static final int REQUEST_CODE_LOGIN = 1;
	protected ZhiyueApplication application;
	/**
	 * Recycled before each reload in setBackGround and again in onDestroy, so any drawable built
	 * from it is unusable after those points.
	 */
	protected Bitmap backGround = null;
	/**
	 * True between showLoading and hideLoading; onTouchEvent reads it so a touch does not call
	 * tryEnter while loading is shown.
	 */
	protected boolean loading = false;

	protected ZhiyueScopedImageFetcher imageFetcher;
	protected View loginButton;

	protected abstract void setDelayFinishSplash();

	/**
	 * Must run after setContentView, because it looks up the BG image view. It tries the asset
	 * first and falls back to the drawable resource.
	 */
	protected void setBackGround() {
		// The old bitmap is freed before decoding, so two full-screen bitmaps are not held at
		// once.
		if (backGround != null && (!backGround.isRecycled())) {
			backGround.recycle();
		}
		backGround = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		InputStream is = null;
		// Any exception from open or decode is swallowed and leaves backGround null, which
		// triggers the resource fallback below.
		try {
			is = getAssets().open("raw/bg_welcome");
			backGround = ImageResizer.decodeStream(is);
		} catch (Exception exception) {

		} finally {
			// The stream is closed on every path, and a failure to close is ignored.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
		}

		if (backGround == null) {
			backGround = ImageResizer.decodeResource(getResources(), R.drawable.bg_welcome, options);
		} else {
			Log.d(TAG, "read bg_welcom from assets success");
		}
		ImageView imageBg = (ImageView) findViewById(LAYOUT.ID.BG);
		imageBg.setImageDrawable(new BitmapDrawable(backGround));
	}

	protected abstract boolean isSubMain();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_CODE_LOGIN is handled, and other request codes are ignored.
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			switch (resultCode) {
			// Opens the main screen with the notice and draft extras of the launching intent, then
			// finishes so Back does not return to the splash.
			case VipLoginActivity.RESULT_LOGIN_SUCCESS:
				MainActivityFactory.supperStart(getActivity(), application, null, isSubMain(), getNoticeJson(),
						getNoticeTag(), getDraft());
				finish();
				break;
			// A result code of 2 retries entry through tryEnter, and any other code leaves the
			// splash as it is.
			case 2:
				this.tryEnter();
				break;
			}

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return onKeyDownImpl(keyCode, event);
	}

	public abstract boolean onKeyDownImpl(int keyCode, KeyEvent event);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LAYOUT.SPLASH);
		application = (ZhiyueApplication) getApplication();
		// The push SDK is initialised before any early exit, so this runs on every launch.
		MessageManager.getInstance().initialize(application);
		String noticeJson = getNoticeJson();
		String draft = getDraft();
		String noticeTag = getNoticeTag();
		// The fast path is tried only when the intent carries a non-blank draft or notice.
		if (StringUtils.isNotBlank(draft) || StringUtils.isNotBlank(noticeJson)) {
			// Any exception in this block is swallowed, and the normal path through init() runs.
			try {
				ZhiyueModel zhiyueModel = application.getZhiyueModel();
				// The LOCAL query reads cached data rather than the network.
				User user = zhiyueModel.queryUser(ContentProviderTemplateMethod.ExcuteType.LOCAL, application.isNav(),
						application.isFixNav());
				if (user != null && zhiyueModel.getUserId() != null) {// 已经登录了
					// If clips are not in memory they are loaded locally, and the shortcut
					// proceeds only if they are then present.
					if (zhiyueModel.getAppClips() == null) {
						zhiyueModel.queryAppClips(ContentProviderTemplateMethod.ExcuteType.LOCAL, application.isNav(),
								application.isFixNav());
					}
					if (zhiyueModel.getAppClips() != null) {
						MainActivityFactory.supperStart(getActivity(), application, null, false, noticeJson, noticeTag,
								draft);
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						// The launch came from a notice, so all notifications and the notice
						// history are cleared.
						notificationManager.cancelAll();
						application.getNoticeServiceImpl().clearHistory();
						finish();
						return;
					}
				}
			} catch (Exception e) {
			}

		}

		// The fast path returns before this, so imageFetcher and loginButton stay null there.
		init();
	}

	protected String getNoticeTag() {
		return SplashActivityFactory.getNoticeType(getIntent());
	}

	protected String getNoticeJson() {
		return SplashActivityFactory.getNoticeJson(getIntent());
	}

	protected String getDraft() {
		return SplashActivityFactory.getDraft(getIntent());
	}

	/**
	 * Sets the flag and fades in the shared loading field after a 10 ms offset.
	 */
	protected void showLoading() {
		loading = true;
		final View progressView = ViewUtils.getLoadingField(this);
		progressView.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeInAnimation.setStartOffset(10);
		progressView.startAnimation(fadeInAnimation);
	}

	protected void hideLoading() {
		loading = false;
		ViewUtils.hideLoadingField(this);

	}

	protected abstract void tryEnter();

	/**
	 * Creates the fetcher that onResume and onPause dereference, so overrides must still call
	 * this.
	 */
	protected void init() {
		imageFetcher = application.createScopedImageFetcher();
		loginButton = this.findViewById(LAYOUT.ID.LOGIN_BTN);
	}

	protected void checkVipLogic() {
		boolean isVipSystem = application.isVipSystem();

		if (isVipSystem) {

			Log.d(TAG, "vip system");

			VendorQueryTask vendorQueryTask = new VendorQueryTask(this);
			vendorQueryTask.setCallback(new VendorQueryTask.Callback() {
				@Override
				public void success() {
					// Runs after the vendor query succeeds, and a user already in the model means
					// entry proceeds at once.
					if (application.getZhiyueModel().getUser() != null) {
						// 将直接进入首页。
						Log.d(TAG, "vip system is logged in");
						tryEnter();
					} else {
						Log.d(TAG, "vip system not a vip");
						// Only on first use is the VipLogout task started with the model, startup
						// args, metrics and fetcher.
						if (application.isFirstTime()) {
							Log.d(TAG, "vip system first time used");
							ZhiyueModel model = application.getZhiyueModel();
							String anchor = application.appStartupArgs();
							DisplayMetrics metrics = application.getDisplayMetrics();
							boolean needCover = application.needCover();

							new VipLogout(model, anchor, needCover, metrics, imageFetcher, SplashActivityBase.this,
									application.isNav(), application.isFixNav()).execute();
						} else {
							Log.d(TAG, "vip system, not the first time used");
						}

						// On both first and later use the splash switches to login mode: the
						// loading field and watermark are hidden, and the login button and hint
						// are shown.
						hideLoading();
						loginButton.setVisibility(View.VISIBLE);
						findViewById(LAYOUT.ID.HINT).setVisibility(View.VISIBLE);
						findViewById(LAYOUT.ID.WATER_MARK).setVisibility(View.GONE);
						loginButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The outcome arrives in onActivityResult under
								// REQUEST_CODE_LOGIN.
								VipLoginActivity.startForResult(getActivity(), REQUEST_CODE_LOGIN);
							}
						});
					}
				}
			});
			vendorQueryTask.execute();
		} else {
			// 不是vip，首页照常进入。
			tryEnter();
			Log.d(TAG, "not a vip system");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Lets fetcher tasks run again after a pause.
		imageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops pending image work early and writes the cache out while the activity is paused.
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (backGround != null && (!backGround.isRecycled())) {
			backGround.recycle();
			backGround = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// This fires on every move event as well as on lift, so tryEnter can be called repeatedly
		// during one gesture.
		if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
			if (application.isVipSystem() && !application.isVip() && !loading)
				tryEnter();
		}
		return super.onTouchEvent(event);
	}

	protected void initWatermark() {
		// Visibility follows the application's needWaterMark flag.
		if (application.needWaterMark()) {
			findViewById(LAYOUT.ID.WATER_MARK).setVisibility(View.VISIBLE);
		} else {
			findViewById(LAYOUT.ID.WATER_MARK).setVisibility(View.GONE);
		}
	}
}
