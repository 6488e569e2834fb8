/*
 * Pairs a display name with an id as one immutable filter choice. Both strings take part in
 * equality and hashing, so neither may be null.
 */
package com.ixvetix.core;

public final class MessageCenterFilterOption {

    final String mDisplayName;

    final String mId;

    public MessageCenterFilterOption(
            String displayName,
            String id) {
        this.mDisplayName = displayName;
        this.mId = id;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getId() {
        return mId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageCenterFilterOption)) {
            return false;
        }

        MessageCenterFilterOption o = (MessageCenterFilterOption)other;
        return this.mDisplayName.equals(o.mDisplayName)
            && this.mId.equals(o.mId);
    }

    @Override
    public int hashCode() {
        // Folds both string hashes into 17 with factor 31. A display name of "a" (hash 97) and an
        // id of "b" (hash 98) give 31*(527+97)+98 = 19442.
        int r = 17;
        r = 31 * r + this.mDisplayName.hashCode();
        r = 31 * r + this.mId.hashCode();

        return r;
    }

    @Override
    public String toString() {
        return "MessageCenterFilterOption{"
                + "mDisplayName=" + mDisplayName
                + ",mId=" + mId
            + "}";
    }
}
