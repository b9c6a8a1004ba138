package com.dormevio.zhiyue.android.api.model.meta;

public class MyFeedback {
	/** new replies */
	int count;

	public boolean noMessage() {
		return count == 0;
	}
}
