package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

public enum MoreItemType {

    CLIP,
    PLUGIN,
    USER_FEED,
    MYLIKED,
    CONTRIB,
    SEARCH,
    CHATTING,
    splitter,
    cover,
    coverHistory,
    POST,
    PRIVATED,
    ARTICLE,
    SETTING,
    USER_CENTER,
    PUBLISH;
    // relies on the constants being declared in the same order as ClipMeta.ColumnType
    public static MoreItemType map(ClipMeta.ColumnType type) {
        // A null type throws NullPointerException. An ordinal past the last constant throws
        // ArrayIndexOutOfBoundsException.
        return MoreItemType.values()[type.ordinal()];
    }

}
