/*
 * Immutable pair of localized title and body descriptors for one row in an edit-connection
 * section, with value equality over both.
 */
package com.ixvetix.core;

public final class EditConnectionListItem {
    public EditConnectionListItem(
            /*package*/ LocalizedStringDescriptor mTitle,
            /*package*/ LocalizedStringDescriptor mBody) {
        this.mTitle = mTitle;
        this.mBody = mBody;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }
    final LocalizedStringDescriptor mTitle;

    public LocalizedStringDescriptor getBody() {
        return mBody;
    }
    final LocalizedStringDescriptor mBody;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EditConnectionListItem)) return false;
        EditConnectionListItem other = (EditConnectionListItem) obj;
        // Both fields are dereferenced directly in equals and hashCode, so a null title or body
        // makes those calls throw NullPointerException.
        if (mTitle.equals(other.mTitle)
            && mBody.equals(other.mBody)) return true;
        return false;
    }
    @Override
    public int hashCode() {
        int tmp = 17;
        // The title is folded in first, so swapping title and body generally changes the hash:
        // 31*(31*17+t)+b.
        tmp = 31 * tmp + mTitle.hashCode();
        tmp = 31 * tmp + mBody.hashCode();
        return tmp;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EditConnectionListItem{");
        sb.append("mTitle=");
        sb.append(mTitle);
        sb.append(',');
        sb.append("mBody=");
        sb.append(mBody);
        sb.append('}');
        return sb.toString();
    }
}
