package com.dormevio.zhiyue.android.model.meta.clip;

public class ClipMeta {
	/**
	 * Declared in the order of MoreItemType, which maps by ordinal.
	 */
	public enum ColumnType {
		clip, plugin, userFeed, myLiked, contrib, search, dialog, splitter, cover, coverHistory, post, privated, article, setting, usercenter, publish
	}

	String id;
	String name;
	String htext;
	int hpos;
	String url;
	ColumnType columnType;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHtext() {
		return htext;
	}

	public int getHpos() {
		return hpos;
	}

	public String getUrl() {
		return url;
	}

	public ColumnType getColumnType() {
		return columnType;
	}
}
