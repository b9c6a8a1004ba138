/*
 * Builds a screen with a fixed bottom navigation bar whose tabs each open an embedded page.
 * onCreate reads the main metadata, and only if the app's clip list has fix clips does it create
 * NavPages (the page host) and Navigation (the bar). Tab clicks go through a SwitchListener that
 * builds metadata for the chosen tab from the current app counts and asks NavPages to show that
 * page. A pending notice stored in the metadata picks the first tab; without one the article tab
 * opens. Resume, destroy, finish, activity results and key events are passed on to NavPages when
 * it exists.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.api.model.meta.MyFeedback;
import com.dormevio.zhiyue.android.api.provider.ContribProvider;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.NoticeType;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingTaskListActivity;
import com.dormevio.zhiyue.android.view.activity.community.CommunityActivity;
import com.dormevio.zhiyue.android.view.activity.factory.MainActivityFactory;
import com.dormevio.zhiyue.android.view.activity.fixnav.Navigation.NavData;
import com.dormevio.zhiyue.android.view.activity.fixnav.Navigation.NavType;
import com.dormevio.zhiyue.android.view.activity.main.MainMeta;

import java.util.ArrayList;
import java.util.Map;

public class FixNavActivity extends ZhiyueActivity {
	private static final String TAG = "FixNavActivity";

	/**
	 * Both fields stay null when fix clips are missing, which is why every override checks
	 * navPages before using it.
	 */
	Navigation navigation;
	NavPages navPages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_fix);

		// Declared final so the anonymous SwitchListener below can capture it.
		final ZhiyueApplication application = (ZhiyueApplication) getApplication();
		// The listener captures this same object and NavPages hands it to the article page, so
		// clearing its notice fields on a tab click changes what that page holds.
		MainMeta mainMeta = MainActivityFactory.readMeta(
				getActivity(), savedInstanceState, application);
		
		application.checkNewVersion(getActivity());
		// 启动新消息查询线程
		application.startNewMessageChecker();	
		ClipMetaList clipMetaList = application.getZhiyueModel().getAppClips();
		if (clipMetaList != null) {
			ArrayList<ClipMeta> fixClips = clipMetaList.getFixClip();
			if (fixClips != null && fixClips.size() > 0) {
				navPages = new NavPages(getActivity(), mainMeta);
				navigation = new Navigation(getActivity(),
						new Navigation.SwitchListener() {
							public void swithTo(NavData data) {
								// o stays null when app counts are unavailable and for the vip
								// center, more and login tabs, so those pages are shown with a
								// null context.
								Object o = null;
								AppCounts appCounts = application
										.getZhiyueModel().getAppCountsManager()
										.getAppCounts();
								if (appCounts != null) {
									switch (data.type) {
									case ARTICLE:
										mainMeta.setNoticeType(null);
										mainMeta.setNoticeJson(null);
										o = mainMeta;
										break;
									case CHATTING:
										Map<String, Integer> tasks = appCounts
												.getTasks();
										String taskId = null;
										// A task id is picked only when there is exactly one task;
										// for example {"a": 3} gives "a", while two tasks give
										// null.
										if (tasks != null && tasks.size() == 1)
											taskId = tasks.keySet().iterator()
													.next();
										o = new ChattingTaskListActivity.Meta(
												taskId, "消息");
										break;
									case COMMUNITY:
										MyFeedback myFeedback = appCounts
												.getContrib();
										// The last argument is true only when contrib feedback
										// exists and reports messages.
										o = new CommunityActivity.Meta(
												"讨论区", true, true, false,
												application.getZhiyueModel().getUserId(), ContribProvider.ContribType.ALL,
												myFeedback != null && !myFeedback.noMessage());
										break;
									default:
										break;
									}
								}
								navPages.show(data.type, o);
							}
						});

				// With a notice present, a tab is opened only if the notice type parses; a blank
				// or unknown type leaves no tab selected and no page shown.
				String noticeJson = mainMeta.getNoticeJson();
				if (StringUtils.isNotBlank(noticeJson)) {

					String noticeType = mainMeta.getNoticeType();

					if (StringUtils.isNotBlank(noticeType)) {
						// 当前要通知的类型
						NoticeType nType = null;
						try {
							// valueOf throws IllegalArgumentException for a name that is not a
							// constant; it is swallowed and nType stays null.
							nType = NoticeType.valueOf(noticeType);
						} catch (IllegalArgumentException e) {
						}
						if (nType != null) {
							switch (nType) {
							// Both system notice types fall through to the vip center, shown with
							// a null context.
							case SYSTEM_MESSAGE:
							case SYSTEM_COMMENT_REPLY:
								Log.d(TAG, "NoticeType.VIPCENTER.toString()");
								navigation.setSelected(NavType.VIPCENTER);
								navPages.show(NavType.VIPCENTER, null);
								break;
							case CONTRIB:
								Log.d(TAG, "NoticeType.COMMUNITY.toString()");
								navigation.setSelected(NavType.COMMUNITY);
								// Unlike the click path, the message flag is passed as true
								// regardless of app counts.
								navPages.show(
										NavType.COMMUNITY,
										new CommunityActivity.Meta(
												"讨论区", true, true, false,
												application.getZhiyueModel().getUserId(), ContribProvider.ContribType.ALL,
												true));
								break;
							case ARTICLE:
								Log.d(TAG, "NoticeType.ARTICLE.toString()");
								navigation.setSelected(NavType.ARTICLE);
								navPages.show(NavType.ARTICLE, mainMeta);
								break;
							case CHATTING:
								Log.d(TAG, "NoticeType.CHATTING.toString()");
								navigation.setSelected(NavType.CHATTING);
								// parsePushVo returns null on any parse error, so the task id then
								// falls back to null.
								PushVO pushVO = parsePushVo(noticeJson);
								navPages.show(
										NavType.CHATTING,
										new ChattingTaskListActivity.Meta(pushVO != null ? pushVO
												.getTaskid() : null, "消息"));
								break;
						
							default:
								break;
							}
						}
					}
				} else {
					// Without a notice, the article tab is highlighted and shown by default.
					Log.d(TAG, "NoticeType.ARTICLE.toString()2");
					navigation.setSelected(NavType.ARTICLE);
					navPages.show(NavType.ARTICLE, mainMeta);
				}
			} else {
				// Fix clips are missing, so neither the bar nor any page is built and the user
				// only sees a notice.
				Notice.notice(getActivity(), "无法获取固定导航栏目数据");
			}
		} else {
			Notice.notice(getActivity(), "无法获取栏目数据");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NavPages passes the result only to the page currently shown.
		if (navPages != null)
			navPages.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event is consumed when NavPages reports it handled; otherwise the default handling
		// runs.
		if (navPages != null && navPages.onKeyDown(keyCode, event))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (navPages != null)
			navPages.onResume();
	}

	@Override
	protected void onDestroy() {
		// Embedded pages are destroyed before the activity's own teardown.
		if (navPages != null)
			navPages.onDestroy();
		super.onDestroy();
	}

	@Override
	public void finish() {
		if (navPages != null)
			navPages.finish();
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Any exception from parsing is swallowed and reported as null, so callers must handle a
	 * missing PushVO.
	 */
	private PushVO parsePushVo(String noticeJson) {
		try {
			return JsonParser.getValueEx(noticeJson, PushVO.class);
		} catch (Exception e) {

		}
		return null;
	}

}
