/*
 * Turns menu taps into screens. Each goto method starts an activity, and chatting, contribution
 * and publish first go through loggedIn. For an anonymous user, loggedIn opens the login screen
 * with that action's request code instead, so the code that reaches the caller's onActivityResult
 * names the interrupted action. gotoClip adds a second gate for privated clips when the
 * application runs a VIP system. Most other targets are ColumnActivity screens opened by title.
 */
package com.dormevio.zhiyue.android.view.navigation.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.io.net.ZhiyueUrl;
import com.dormevio.zhiyue.android.api.provider.ContribProvider;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.ColumnActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingTaskListActivity;
import com.dormevio.zhiyue.android.view.activity.community.CommunityActivity;
import com.dormevio.zhiyue.android.view.activity.plugin.PluginActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.model.Reloader;

/**
 * Opens what a menu item stands for. Items that need a user ask an anonymous one to log in first,
 * each with its own request code.
 */
public class MenuAction {
	final Activity activity;
	final Reloader reloader;
	/**
	 * Request codes for the login and VIP centre screens; they need to differ from one another for
	 * results to be told apart.
	 */
	final int loginForChatting;
	final int loginForTougao;
	final int loginForPublish;
	final int forVipCenter;
	final int loginForGotoClip;
	final int vipLoginForGotoClip;

	public MenuAction(Activity activity, Reloader reloader, int loginForChatting, int loginForTougao,
			int loginForPublish, int forVipCenter, int loginForGotoClip, int vipLoginForGotoClip) {
		this.activity = activity;
		this.reloader = reloader;
		this.loginForChatting = loginForChatting;
		this.loginForTougao = loginForTougao;
		this.loginForPublish = loginForPublish;
		this.forVipCenter = forVipCenter;
		this.loginForGotoClip = loginForGotoClip;
		this.vipLoginForGotoClip = vipLoginForGotoClip;
	}

	ZhiyueApplication getApplication() {
		return (ZhiyueApplication) activity.getApplication();
	}

	/**
	 * True for a logged-in user; an anonymous one is sent to login with the request code.
	 */
	boolean loggedIn(int requestCode) {
		// Checked afresh on each call, so a login finished in the meantime lets the next tap open
		// the target directly.
		if (!getApplication().getZhiyueModel().isUserAnonymous())
			return true;
		VipLoginActivity.startForResult(activity, requestCode);
		return false;
	}

	public void gotoChatting(View view) {
		if (loggedIn(loginForChatting))
			activity.startActivity(new Intent(activity, ChattingTaskListActivity.class).putExtra(
					ChattingTaskListActivity.META, new ChattingTaskListActivity.Meta(null, "消息")));
	}

	public void gotoTougao(View view) {
		if (loggedIn(loginForTougao))
			ColumnActivity.start(activity, "投稿");
	}

	public void gotoPublish(View view) {
		if (loggedIn(loginForPublish))
			ColumnActivity.start(activity, "发布");
	}

	/**
	 * Opened for a result with forVipCenter. VipCenterActivity never calls setResult, so the
	 * caller gets the default cancelled code when it closes, including after logout.
	 */
	public void gotoShowVipInfo(View view) {
		activity.startActivityForResult(new Intent(activity, VipCenterActivity.class), forVipCenter);
	}

	public void gotoLogin(View view) {
		// Started without a result, so a login from here reaches no onActivityResult.
		activity.startActivity(new Intent(activity, VipLoginActivity.class));
	}

	public void gotoContriblist(View view, boolean fromMenu) {
		// Lists all contributions for the current user id under a fixed title.
		CommunityActivity.Meta meta = new CommunityActivity.Meta("讨论区", true, true, false,
				getApplication().getZhiyueModel().getUserId(), ContribProvider.ContribType.ALL, false);
		activity.startActivity(new Intent(activity, CommunityActivity.class).putExtra(CommunityActivity.META, meta));
	}

	/**
	 * A privated clip needs a user, and in a VIP system a VIP one.
	 */
	public void gotoClip(ClipMeta clip, boolean fromMenu) {
		// For example, a privated clip tapped by an anonymous user starts login with
		// loginForGotoClip and stops there. A logged-in user who is not VIP in a VIP system gets
		// login with vipLoginForGotoClip instead. Every other clip opens straight away.
		if (clip.getColumnType() == ClipMeta.ColumnType.privated) {
			if (!loggedIn(loginForGotoClip))
				return;
			ZhiyueApplication application = getApplication();
			if (application.isVipSystem() && !application.isVip()) {
				VipLoginActivity.startForResult(activity, vipLoginForGotoClip);
				return;
			}
		}
		// The page address is built from the clip's id, and its name becomes the screen title.
		PluginActivity.start(activity, ZhiyueUrl.genAppColumnUrl(clip.getId()), clip.getName());
	}

	public void gotoPlugin(String url, String id, String name) {
		PluginActivity.start(activity, url, name);
	}

	public void gotoSearch(View view) {
		ColumnActivity.start(activity, "搜索");
	}

	public void gotoSetting(View view) {
		ColumnActivity.start(activity, "设置");
	}

	public void gotoUserFeed(View view, boolean fromMenu) {
		ColumnActivity.start(activity, "用户动态");
	}

	public void gotoMyLike(View view, boolean fromMenu) {
		ColumnActivity.start(activity, "我喜欢的");
	}
}
