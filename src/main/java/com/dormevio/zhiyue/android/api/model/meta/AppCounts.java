package com.dormevio.zhiyue.android.api.model.meta;

import java.util.Map;

/**
 * A user's unread counts: per chatting task, and the replies to their contributions.
 */
public class AppCounts {
	Map<String, Integer> tasks;
	MyFeedback contrib;

	public Map<String, Integer> getTasks() {
		return tasks;
	}

	public MyFeedback getContrib() {
		return contrib;
	}
}
