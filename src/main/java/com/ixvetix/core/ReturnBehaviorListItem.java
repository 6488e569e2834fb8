/*
 * Value type whose equality and hash depend on all three string ids. The title and description ids
 * must be non-null, since equals and hashCode dereference them. The accessory image id may be
 * null, and two nulls compare equal.
 */
package com.ixvetix.core;

// Return-behavior-specific list item containing a title ID, description ID, and
// optional accessory image.
@SuppressWarnings("UnusedDeclaration")
public final class ReturnBehaviorListItem {
    
    final String mTitleId;

    final String mDescriptionId;

    final String mAccessoryImageId;

    public ReturnBehaviorListItem(
            String titleId,
            String descriptionId,
            String accessoryImageId) {
        this.mTitleId = titleId;
        this.mDescriptionId = descriptionId;
        this.mAccessoryImageId = accessoryImageId;
    }

    public String getTitleId() {
        return mTitleId;
    }

    public String getDescriptionId() {
        return mDescriptionId;
    }

    public String getAccessoryImageId() {
        return mAccessoryImageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReturnBehaviorListItem)) {
            return false;
        }
        ReturnBehaviorListItem other = (ReturnBehaviorListItem) obj;

        // Title and description are compared first with plain equals; only the accessory id gets
        // the null-aware test, so a null title or description on this side throws instead of
        // returning false.
        return this.mTitleId.equals(other.mTitleId) && this.mDescriptionId.equals(other.mDescriptionId) && ((this.mAccessoryImageId == null && other.mAccessoryImageId == null) || (this.mAccessoryImageId != null && this.mAccessoryImageId.equals(other.mAccessoryImageId)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + this.mTitleId.hashCode();

        h = 31 * h + this.mDescriptionId.hashCode();

        // Contributes 0 when the accessory id is null, matching the null-aware branch in equals.
        h = 31 * h + (this.mAccessoryImageId == null ? 0 : this.mAccessoryImageId.hashCode());

        return h;
    }

    @Override
    public String toString() {
        return "ReturnBehaviorListItem{" +
            "mTitleId=" + mTitleId + "," +
            "mDescriptionId=" + mDescriptionId + "," +
            "mAccessoryImageId=" + mAccessoryImageId + "}";
    }
}
