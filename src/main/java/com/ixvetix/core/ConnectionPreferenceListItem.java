package com.ixvetix.core;

/**
 * Value holder for one connection preference row: its title resource, its body text and the
 * image shown beside it.
 */
public final class ConnectionPreferenceListItem {
    /*package*/ final String mTitleId;
    /*package*/ final String mBody;
    /*package*/ final String mAccessoryImageId;

    public ConnectionPreferenceListItem(String titleId, String body, String accessoryImageId) {
        mTitleId = titleId;
        mBody = body;
        mAccessoryImageId = accessoryImageId;
    }

    public String getTitleId() { return mTitleId; }

    public String getBody() { return mBody; }

    public String getAccessoryImageId() { return mAccessoryImageId; }
}
