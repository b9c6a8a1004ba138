package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;

/**
 * The app's clips: those on the fixed bar and those listed on the More page.
 */
public class ClipMetaList {
	ArrayList<ClipMeta> fixClip;
	ArrayList<ClipMeta> moreClip;

	public ArrayList<ClipMeta> getFixClip() {
		return fixClip;
	}

	public ArrayList<ClipMeta> getMoreClip() {
		return moreClip;
	}
}
