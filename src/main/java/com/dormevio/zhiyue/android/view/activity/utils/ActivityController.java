/*
 * Base class for a page that lives inside a view group its activity hands over, rather than owning
 * a window. The activity builds it, calls onCreate, which is expected to call inflate with the
 * page's layout, and then calls onResume. View lookups and visibility both go through root, so two
 * pages sharing one activity stay apart. isCreated turns true only once inflate has run, and
 * finish leaves the activity open when needFinish has been cleared.
 */
package com.dormevio.zhiyue.android.view.activity.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a screen, living in the root view group that its activity hands it.
 */
public abstract class ActivityController {
	protected final Activity activity;
	protected final ViewGroup root;
	/**
	 * Stored for subclasses; the two-argument constructor sets it to 0.
	 */
	protected final int requestCodeBase;
	protected boolean needFinish = true;
	protected boolean needSlideMenu = true;
	protected boolean created = false;

	public ActivityController(Activity activity, ViewGroup root) {
		this(activity, root, 0);
	}

	public ActivityController(Activity activity, ViewGroup root, int requestCodeBase) {
		this.activity = activity;
		this.root = root;
		this.requestCodeBase = requestCodeBase;
	}

	public View findViewById(int id) {
		// Searches only the subtree under root, so a view with this id elsewhere in the activity
		// is not found.
		return root.findViewById(id);
	}

	public void setVisible(boolean visible) {
		root.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return root.getVisibility() == View.VISIBLE;
	}

	public void setNeedFinish(boolean needFinish) {
		this.needFinish = needFinish;
	}

	public void setNeedSlideMenu(boolean needSlideMenu) {
		this.needSlideMenu = needSlideMenu;
	}

	/**
	 * False when the page cannot be shown to the current user.
	 */
	public boolean checkin() {
		return true;
	}

	public boolean isCreated() {
		return created;
	}

	/**
	 * A page's onCreate inflates its layout into the root.
	 */
	protected void inflate(int layout) {
		activity.getLayoutInflater().inflate(layout, root);
		created = true;
	}

	public abstract boolean onCreate(Bundle savedInstanceState, Object inputArgs);

	public abstract void onResume(Object inputArgs, boolean fontChanged);

	/**
	 * Finishes the activity only when the page owns it.
	 */
	public void finish() {
		if (needFinish)
			activity.finish();
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
