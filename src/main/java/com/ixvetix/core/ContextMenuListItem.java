package com.ixvetix.core;

/** One entry of a robot status context menu, as the native core reports it (a record: values only). */
public final class ContextMenuListItem {

    final String mTitleId;

    public ContextMenuListItem(String titleId) {
        this.mTitleId = titleId;
    }

    public String getTitleId() {
        return mTitleId;
    }
}
