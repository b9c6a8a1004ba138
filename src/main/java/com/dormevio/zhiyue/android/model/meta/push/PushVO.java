package com.dormevio.zhiyue.android.model.meta.push;

public class PushVO {
	String taskid;

	public String getTaskid() {
		return taskid;
	}
}
