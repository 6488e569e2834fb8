/*
 * Holds string ids for a title, a description and an optional tag. The title and description ids
 * are dereferenced in equals and hashCode, so they must be non-null, while the tag id may be null.
 */
package com.ixvetix.core;

public final class TitleDescriptionListItem {

    /*package*/ final String mTitleId;
    /*package*/ final String mDescriptionId;
    /*package*/ final String mTagStringId;

    public TitleDescriptionListItem(
            String titleId,
            String descriptionId,
            String tagStringId) {
        this.mTitleId = titleId;
        this.mDescriptionId = descriptionId;
        this.mTagStringId = tagStringId;
    }

    public String getTitleId() {
        return mTitleId;
    }

    public String getDescriptionId() {
        return mDescriptionId;
    }

    public String getTagStringId() {
        return mTagStringId;
    }

    /**
     * The tag id uses the both-null-equal pattern. A null title or description id in this object
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TitleDescriptionListItem)) {
            return false;
        }
        TitleDescriptionListItem other = (TitleDescriptionListItem) o;
        return
            this.mTitleId.equals(other.mTitleId) &&
            this.mDescriptionId.equals(other.mDescriptionId) &&
            ((this.mTagStringId == null && other.mTagStringId == null) || (this.mTagStringId != null && this.mTagStringId.equals(other.mTagStringId)));
    }

    /**
     * A null tag id adds 0. Worked example: title "a" and description "b" with no tag give
     * ((17*31+97)*31+98)*31 + 0 = 19442*31 = 602702.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mTitleId.hashCode();
        hashCode = hashCode * 31 + this.mDescriptionId.hashCode();
        hashCode = hashCode * 31 + (this.mTagStringId == null ? 0 : this.mTagStringId.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "TitleDescriptionListItem{"
            + "mTitleId=" + mTitleId + ","
            + "mDescriptionId=" + mDescriptionId + ","
            + "mTagStringId=" + mTagStringId
        + "}";
    }

}
