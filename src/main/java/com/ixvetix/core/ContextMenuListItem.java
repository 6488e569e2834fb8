package com.ixvetix.core;

/** One entry of a context menu: the string resource of its title. */
public final class ContextMenuListItem {
    /*package*/ final String mTitleId;

    public ContextMenuListItem(String titleId) {
        this.mTitleId = titleId;
    }

    public String getTitleId() {
        return mTitleId;
    }
}
