package com.dormevio.zhiyue.android.view.activity.main;

/**
 * The notice the main screen was opened with.
 */
public class MainMeta {
	String noticeJson;
	String noticeType;

	public String getNoticeJson() {
		return noticeJson;
	}

	public void setNoticeJson(String noticeJson) {
		this.noticeJson = noticeJson;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}
}
