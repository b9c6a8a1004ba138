/*
 * Hosts one ActivityController per NavType inside a single activity, each bound to its own
 * container view, and switches between them by toggling visibility. show() creates a page on first
 * use or resumes it, hides the others and manages the article page's menu. When a page's checkin
 * fails, show() sends the user to the login page and keeps the requested page in a LoginContext,
 * so a successful login returns there; a logout from the vip center goes to login the same way.
 * curShowType records the last page requested and decides which page receives results, resume and
 * finish.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingTaskListActivityController;
import com.dormevio.zhiyue.android.view.activity.community.CommunityActivityController;
import com.dormevio.zhiyue.android.view.activity.fixnav.Navigation.NavType;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreActivityController;
import com.dormevio.zhiyue.android.view.activity.main.MainActivityController;
import com.dormevio.zhiyue.android.view.activity.main.MainMeta;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivityController;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityController;

public class NavPages {

	/**
	 * Each base is passed to one controller's constructor, 100 apart; the more page's controller
	 * is constructed without one.
	 */
	static final int ARTICLE_REQUEST_CODE_BASE = 100;
	static final int COMMUNITY_REQUEST_CODE_BASE = 200;
	static final int MYPAGE_REQUEST_CODE_BASE = 300;
	static final int CHATTING_REQUEST_CODE_BASE = 400;
	static final int MORE_REQUEST_CODE_BASE = 500;
	static final int LOGIN_REQUEST_CODE_BASE = 600;

	final Context context;
	/**
	 * MAX is a sentinel, so its ordinal (6) sizes the array with one slot per real NavType,
	 * indexed by ordinal.
	 */
	ActivityController[] pages = new ActivityController[NavType.MAX.ordinal()];
	/**
	 * Null until the first show, so results, resume and finish do nothing before then.
	 */
	Navigation.NavType curShowType;

	public NavPages(Activity activity, MainMeta mainMeta) {
		context = activity;

		ViewGroup viewGroup = null;
		
		int idx = NavType.ARTICLE.ordinal();
		viewGroup = (ViewGroup)activity.findViewById(R.id.main_frame_manager);
		MainActivityController mainPage = new MainActivityController(activity, viewGroup, ARTICLE_REQUEST_CODE_BASE);
		mainPage.setMetaData(mainMeta);
		// The article page is shown without footer or header but keeps the app header, since the
		// fixed bar replaces the footer.
		mainPage.setNeedFooter(false);
		mainPage.setNeedHeader(false);
		mainPage.setNeedAppHeader(true);
		pages[idx] = mainPage;

		idx = NavType.COMMUNITY.ordinal();
		viewGroup = (ViewGroup)activity.findViewById(R.id.community_manager);
		pages[idx] = new CommunityActivityController(activity, viewGroup, COMMUNITY_REQUEST_CODE_BASE);

		idx = NavType.VIPCENTER.ordinal();
		viewGroup = (ViewGroup)activity.findViewById(R.id.vip_profile_manager);
		pages[idx] = new VipCenterActivityController(activity, viewGroup, MYPAGE_REQUEST_CODE_BASE);

		idx = NavType.CHATTING.ordinal();
		viewGroup = (ViewGroup)activity.findViewById(R.id.chatting_manager);
		pages[idx] = new ChattingTaskListActivityController(activity, viewGroup, CHATTING_REQUEST_CODE_BASE);

		idx = NavType.MORE.ordinal();
		viewGroup = (ViewGroup)activity.findViewById(R.id.more_manager);
		pages[idx] = new MoreActivityController(activity, viewGroup);

		idx = NavType.LOGIN.ordinal();
		viewGroup = (ViewGroup)activity.findViewById(R.id.login_manager);
		pages[idx] = new VipLoginActivityController(activity, viewGroup, LOGIN_REQUEST_CODE_BASE);
		
		// Every page starts hidden and is set not to finish the host or use a slide menu; none is
		// created until show asks for it.
		for (ActivityController ac : pages) {
			if (ac != null) {
				ac.setNeedFinish(false);
				ac.setNeedSlideMenu(false);
				ac.setVisible(false);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (curShowType != null) {
			// Results for hidden pages, or for a page not yet created, are not delivered.
			ActivityController controller = pages[curShowType.ordinal()];
			if (controller.isCreated())
				controller.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events always go to the article controller, whichever tab is showing.
		return ((MainActivityController)(pages[NavType.ARTICLE.ordinal()])).onKeyDown(keyCode, event);
	}

	/**
	 * Resume and finish reach only the page currently shown; destroy reaches every created page.
	 */
	public void onResume() {
		if (curShowType != null)
			pages[curShowType.ordinal()].onResume(null, true);
	}

	public void onDestroy() {
		for (ActivityController controller : pages)
			if (controller != null && controller.isCreated())
				controller.onDestroy();
	}

	public void finish() {
		if (curShowType != null)
			pages[curShowType.ordinal()].finish();
	}

	public void show(NavType type, final Object context) {
		int idx = type.ordinal();
		// Guards against out-of-range types; MAX has ordinal 6 and the array length is 6, so
		// show(MAX, ...) does nothing.
		if (pages.length > idx) {
			// Set before checkin and creation, so a failed load still records the requested type;
			// a redirect to login then overwrites it with LOGIN.
			this.curShowType = type;
			ActivityController controller = pages[idx];
			if (controller.checkin()) {
				if (controller != null && createPage(controller, context)) {
					setPageVisible(controller);
					
					// Only the article page keeps its menu; switching to any other page clears the
					// article page's menu.
					if (type == NavType.ARTICLE)
						((MainActivityController)controller).recoveMenu();
					else
						((MainActivityController)(pages[NavType.ARTICLE.ordinal()])).clearMenu();
					
					if (type == NavType.LOGIN) {
						// Precondition: show(LOGIN, ...) must be given a LoginContext, otherwise
						// this cast throws.
						final LoginContext loginContext = (LoginContext)context;						
						((VipLoginActivityController)controller).setLoginSuccessCallback(new VipLoginActivityController.LoginSuccessCallback() {
							 @Override
							public void onSuccess() {
								// After login, the originally requested page is shown again with
								// its original context, which runs checkin once more.
								show(loginContext.oldType, loginContext.context);
							}
						});
					} else if (type == NavType.VIPCENTER) {
						VipCenterActivityController vipCenterActivityController = (VipCenterActivityController)controller;
						vipCenterActivityController.setLogoutSuccessCallback(new VipCenterActivityController.LogoutSuccessCallback() {
							
							@Override
							public void onSuccess() {
								// A logout sends the user to login with the vip center as the page
								// to return to.
								show(NavType.LOGIN, new LoginContext(type, context));
							}
						});
					}				

				} else
					Notice.notice(this.context, "加载失败");
			} else {
				// checkin refused access, so login is shown with the requested type and context
				// kept for the retry.
				show(NavType.LOGIN, new LoginContext(type, context));
			}
		}
	}

	/**
	 * An existing page is only resumed with the new context; a new page is created with a null
	 * bundle and then resumed with the false flag. It returns false only when onCreate fails,
	 * which makes show post the load-failed notice.
	 */
	private boolean createPage(ActivityController controller, Object context) {
		boolean isOK = false;
		if (controller.isCreated()) {
			controller.onResume(context, true);
			isOK = true;
		} else if (controller.onCreate(null, context)) {
			controller.onResume(context, false);
			isOK = true;
		}
		return isOK;
	}

	private void setPageVisible(ActivityController controller) {
		// Shows the given page and hides every other page, calling setVisible only on pages that
		// are currently visible.
		for (ActivityController p : pages) {
			if (p != null) {
				if (p != controller) {
					if (p.getVisible())
						p.setVisible(false);
				} else 
					controller.setVisible(true);
			}
		}
	}
	
	/**
	 * Pairs the page the user asked for with its context so login can route back to it.
	 */
	private class LoginContext
	{
		final NavType oldType;
		final Object context;
		private LoginContext(NavType oldType, Object context) {
			this.oldType = oldType;
			this.context = context;
		}
	}
}
