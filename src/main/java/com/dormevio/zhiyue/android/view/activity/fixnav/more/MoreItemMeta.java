/*
 * Pairs a clip with the menu row type that decides its icon and tap action; the one-argument
 * constructor derives the type from the clip's column type by ordinal.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

public class MoreItemMeta {

    final MoreItemType type;
    final ClipMeta meta;

    public MoreItemMeta(MoreItemType type, ClipMeta meta) {
        this.type = type;
        this.meta = meta;
    }
    public MoreItemMeta(ClipMeta meta) {
        this.meta = meta;
        type = MoreItemType.map(meta.getColumnType());
    }

    public MoreItemType getType() {
        return type;
    }

    public ClipMeta getMeta() {
        return meta;
    }
}
