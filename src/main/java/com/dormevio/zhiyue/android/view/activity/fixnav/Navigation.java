/*
 * Builds the fixed footer bar from the app's fix clips, sorted by hpos, and adds a trailing more
 * item; each inflated item gets an equal share of the screen width and its NavData as its tag.
 * Clicking an item restores the previously selected item's unselected icon and text colour,
 * highlights the clicked one, hides the soft keyboard and reports the item to the SwitchListener.
 * setSelected changes the highlight without notifying the listener, which is how FixNavActivity
 * picks the first tab. The static navDatas map ties four column types to their label, icons and
 * NavType.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.view.badge.BadgeRegister;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class Navigation {

	final Context context;
	final SwitchListener switchListener;
	final ViewGroup root;
	final InputMethodManager imm;
	/**
	 * curNavData and curSelectView are always set together, so the next click can undo the current
	 * highlight; both are null until the first selection.
	 */
	NavData curNavData;
	View curSelectView;

	public static class SelectableRes {
		final int cancelResId;
		final int selectResId;

		/**
		 * The first argument is the selected icon and the second the unselected one, the reverse
		 * of the field order.
		 */
		SelectableRes(int selectResId, int cancelResId) {
			this.selectResId = selectResId;
			this.cancelResId = cancelResId;
		}
	}

	public enum NavType {
		/**
		 * MORE and LOGIN have no navDatas entry; MAX only sizes the page array in NavPages.
		 */
		ARTICLE, COMMUNITY, VIPCENTER, CHATTING, MORE, LOGIN, MAX
	}

	public static class NavData {
		final NavType type;
		final int descResId;
		final SelectableRes res;

		public NavData(int descResId, SelectableRes res, NavType type) {
			this.descResId = descResId;
			this.res = res;
			this.type = type;
		}
	}

	/**
	 * Filled once when the class loads and shared by every instance; a column type with no entry
	 * gives null from get.
	 */
	static HashMap<ColumnType, NavData> navDatas = new HashMap<ColumnType, NavData>();

	static {
		navDatas.put(
				ColumnType.article,
				new NavData(R.string.nav_fix_article, new SelectableRes(
						R.drawable.nav_fix_article_select,
						R.drawable.nav_fix_article_cancel), NavType.ARTICLE));
		navDatas.put(
				ColumnType.contrib,
				new NavData(R.string.nav_fix_community, new SelectableRes(
						R.drawable.nav_fix_community_select,
						R.drawable.nav_fix_community_cancel), NavType.COMMUNITY));
		navDatas.put(
				ColumnType.usercenter,
				new NavData(R.string.nav_fix_vip_profile, new SelectableRes(
						R.drawable.nav_fix_vip_select,
						R.drawable.nav_fix_vip_cancel), NavType.VIPCENTER));
		navDatas.put(
				ColumnType.dialog,
				new NavData(R.string.nav_fix_chatting, new SelectableRes(
						R.drawable.nav_fix_chatting_select,
						R.drawable.nav_fix_chatting_cancel), NavType.CHATTING));
	}

	public Navigation(Context context, SwitchListener switchListener) {
		this.context = context;
		this.switchListener = switchListener;
		this.imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		Activity activity = (Activity) context;
		root = (ViewGroup) activity.findViewById(R.id.nav_fix_footer);

		SystemManagers mgr = ((ZhiyueApplication) activity.getApplication())
				.getSystemManager();
		DisplayMetrics dm = mgr.getDisplayMetrics();

		ClipMetaList clipMetaList = ((ZhiyueApplication) activity
				.getApplication()).getZhiyueModel().getAppClips();
		ArrayList<ClipMeta> fixClips = clipMetaList.getFixClip();

		if (fixClips != null) {
			// Sorts the returned list in place by ascending hpos, so child indices in root follow
			// hpos order.
			Collections.sort(fixClips, new Comparator<ClipMeta>() {
				public int compare(ClipMeta o1, ClipMeta o2) {
					return o1.getHpos() - o2.getHpos();
				}
			});

			// The extra slot is for the more item; for example 1080 px wide with four fix clips
			// gives 1080 / 5 = 216 px each, and integer division drops any remainder.
			int itemNavWidth = dm.widthPixels / (fixClips.size() + 1);
			LayoutInflater inflater = activity.getLayoutInflater();
			for (ClipMeta clip : fixClips) {
				ColumnType column = clip.getColumnType();
				NavData navData = navDatas.get(column);
				View v = inflater.inflate(R.layout.nav_fix_item, null);
				setViewNavigationItem(clip, v, navData, itemNavWidth);
				root.addView(v);
				BadgeRegister.registerMenuItemBadge(context, (ViewGroup) v,
						clip);
			}

			// The more item has no clip, so its label comes from the resource string and it always
			// ends up as the last child.
			NavData navData = new NavData(R.string.nav_fix_more,
					new SelectableRes(R.drawable.nav_fix_more_select,
							R.drawable.nav_fix_more_cancel), NavType.MORE);
			View v = inflater.inflate(R.layout.nav_fix_item, null);
			setViewNavigationItem(null, v, navData, itemNavWidth);
			// The badge for the more item is drawn on its cue_round image.
			BadgeRegister.registerFixNavMore(context,
					(ImageView) v.findViewById(R.id.cue_round));
			root.addView(v);
		}
	}

	private void setViewNavigationItem(final ClipMeta clip, final View v,
			final NavData navData, int itemNavWidth) {

		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

		// The item was inflated without a parent, so its params are normally null here and are
		// created with the computed width and full height.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(itemNavWidth,
					ViewGroup.LayoutParams.FILL_PARENT);
			v.setLayoutParams(layoutParams);
		} else {
			layoutParams.width = itemNavWidth;
		}
		// The tag carries the NavData that setSelected and the click handler read back.
		v.setTag(navData);

		final ImageView img = (ImageView) v.findViewById(R.id.img);
		img.setImageResource(navData.res.cancelResId);

		final TextView desc = (TextView) v.findViewById(R.id.desc);
		// Clip items show the clip's own text; only the more item uses the NavData label.
		if (clip == null)
			desc.setText(navData.descResId);
		else
			desc.setText(clip.getHtext());

		desc.setTextColor(context.getResources().getColor(
				R.color.nav_fix_footer_font_cancel_white));

		v.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// Restores the previous item's unselected icon and colour before the new one is
				// highlighted.
				if (curNavData != null) {
					assert (curSelectView != null);

					ImageView curImg = (ImageView) curSelectView
							.findViewById(R.id.img);
					curImg.setImageResource(curNavData.res.cancelResId);

					TextView curDesc = (TextView) curSelectView
							.findViewById(R.id.desc);
					curDesc.setTextColor(context.getResources().getColor(
							R.color.nav_fix_footer_font_cancel_white));

				}

				// Highlighting and the state change happen only when a listener exists; without
				// one a click only clears the previous highlight.
				if (switchListener != null) {
					img.setImageResource(navData.res.selectResId);

					desc.setTextColor(context.getResources().getColor(
							R.color.nav_fix_footer_font_select_white));

					curNavData = navData;
					curSelectView = v;

					// Hides the soft keyboard before the page switch.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					switchListener.swithTo(navData);
				}

			}
		});
	}

	public NavData getCurNavData() {
		return curNavData;
	}

	/**
	 * idx counts root's children in sorted clip order with the more item last; an index past the
	 * end is ignored, and the listener is not called.
	 */
	public void setSelected(int idx) {

		if (root.getChildCount() > idx) {

			View v = root.getChildAt(idx);
			NavData navData = (NavData) v.getTag();

			ImageView img = (ImageView) v.findViewById(R.id.img);
			img.setImageResource(navData.res.selectResId);

			TextView desc = (TextView) v.findViewById(R.id.desc);
			desc.setTextColor(context.getResources().getColor(
					R.color.nav_fix_footer_font_select_white));

			curNavData = navData;
			curSelectView = v;
		}

	}

	public void setSelected(NavType type) {

		// Finds the first child whose tag has the given type; for example with children [contrib,
		// article, more], ARTICLE gives index 1. No match leaves the selection unchanged.
		int count = root.getChildCount();
		if (count > 0) {

			int index = -1;

			for (int i = 0; i < count; i++) {

				View v = root.getChildAt(i);
				NavData navData = (NavData) v.getTag();

				if (navData.type == type) {
					index = i;
					break;
				}
			}

			if (index == -1) {
				return;
			}

			setSelected(index);

		}

	}

	public interface SwitchListener {
		void swithTo(NavData data);
	}

	/**
	 * Returns true for exactly the four column types that have a navDatas entry.
	 */
	public static boolean supportedType(ColumnType type) {
		switch (type) {
		case article:
		case contrib:
		case usercenter:
		case dialog:
			return true;
		default:
			return false;
		}
	}
}
