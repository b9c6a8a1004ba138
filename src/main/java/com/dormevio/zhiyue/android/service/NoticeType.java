package com.dormevio.zhiyue.android.service;

public enum NoticeType {
	SYSTEM_MESSAGE, SYSTEM_COMMENT_REPLY, CONTRIB, ARTICLE, CHATTING
}
