/*
 * Keeps badge images for menu rows and for the fixed navigation's more button in static weak maps,
 * and sets their visibility from the model's latest AppCounts. Registering a view shows its badge
 * at once, and refresh recomputes every registered badge. A clip has something new when it is a
 * dialog clip whose task counts add up to more than zero, or a contrib clip whose contrib counts
 * report a message.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers each menu item's cue_round and shows it while the last counts hold something new for
 * the item's clip. A recycled row's cue is registered again with the clip it now holds.
 */
public class BadgeRegister {
	/**
	 * Weak keys let an image drop out once nothing else refers to its view. Putting the same cue
	 * again replaces its clip, which is how a recycled row follows the clip it now shows.
	 */
	private static final WeakHashMap<ImageView, ClipMeta> itemCues = new WeakHashMap<ImageView, ClipMeta>();
	private static final WeakHashMap<ImageView, Boolean> moreCues = new WeakHashMap<ImageView, Boolean>();

	public static void registerMenuItemBadge(Context context, ViewGroup item, ClipMeta clip) {
		ImageView cue = (ImageView) item.findViewById(R.id.cue_round);
		itemCues.put(cue, clip);
		show(cue, hasNew(context, clip));
	}

	public static void registerFixNavMore(Context context, ImageView cue) {
		moreCues.put(cue, true);
		show(cue, moreHasNew(context));
	}

	/**
	 * Called after each counts query.
	 */
	public static void refresh(Context context) {
		for (Map.Entry<ImageView, ClipMeta> entry : itemCues.entrySet())
			show(entry.getKey(), hasNew(context, entry.getValue()));
		boolean more = moreHasNew(context);
		for (ImageView cue : moreCues.keySet())
			show(cue, more);
	}

	static boolean hasNew(Context context, ClipMeta clip) {
		AppCounts counts = ((ZhiyueApplication) context.getApplicationContext()).getZhiyueModel()
				.getAppCountsManager().getAppCounts();
		// Until counts have been loaded, every badge stays hidden.
		if (counts == null)
			return false;
		switch (clip.getColumnType()) {
		case dialog:
			// The task counts are summed: tasks {a: 2, b: 0} give 2 and show the badge, while all
			// zeros give 0 and hide it.
			int sum = 0;
			if (counts.getTasks() != null) {
				for (Integer count : counts.getTasks().values())
					sum += count;
			}
			return sum > 0;
		case contrib:
			return counts.getContrib() != null && !counts.getContrib().noMessage();
		default:
			return false;
		}
	}

	static boolean moreHasNew(Context context) {
		ClipMetaList clips = ((ZhiyueApplication) context.getApplicationContext()).getZhiyueModel().getAppClips();
		// The more button shows its badge as soon as any clip under more has something new.
		if (clips != null && clips.getMoreClip() != null) {
			for (ClipMeta clip : clips.getMoreClip()) {
				if (hasNew(context, clip))
					return true;
			}
		}
		return false;
	}

	static void show(ImageView cue, boolean show) {
		cue.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
