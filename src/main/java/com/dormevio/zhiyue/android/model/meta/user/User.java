package com.dormevio.zhiyue.android.model.meta.user;

public class User {
	String id;
	String name;
	boolean vip;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isVip() {
		return vip;
	}
}
