/*
 * Immutable row for one notification in the list view: category title and icon, timestamp and
 * headline strings, a read flag, and the text used for accessibility. All six fields take part in
 * equals, hashCode and toString, so two rows match only when all six values match.
 */
package com.ixvetix.core;

/**
 *  View-ready entry in the list, representing a notification item inside the list.
 */
public final class NotificationListItem {
    /*package*/ final String mCategoryTitle;
    /*package*/ final ResourceDescriptor mCategoryIcon;
    /*package*/ final String mTimestamp;
    /*package*/ final String mHeadlineText;
    /*package*/ final boolean mIsRead;
    /*package*/ final String mNotificationAccessibilityText;

    public NotificationListItem(
            String categoryTitle,
            ResourceDescriptor categoryIcon,
            String timestamp,
            String headlineText,
            boolean isRead,
            String notificationAccessibilityText) {
        this.mCategoryTitle = categoryTitle;
        this.mCategoryIcon = categoryIcon;
        this.mTimestamp = timestamp;
        this.mHeadlineText = headlineText;
        this.mIsRead = isRead;
        this.mNotificationAccessibilityText = notificationAccessibilityText;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public ResourceDescriptor getCategoryIcon() {
        return mCategoryIcon;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getHeadlineText() {
        return mHeadlineText;
    }

    public boolean getIsRead() {
        return mIsRead;
    }

    public String getNotificationAccessibilityText() {
        return mNotificationAccessibilityText;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the six fields in declaration order and stops at the first mismatch. Object
        // fields use their own equals, so the icon's equality is whatever ResourceDescriptor
        // defines, and a null object field in this row throws NullPointerException.
        if (!(o instanceof NotificationListItem)) {
            return false;
        }
        NotificationListItem other = (NotificationListItem) o;
        return this.mCategoryTitle.equals(other.mCategoryTitle)
                && this.mCategoryIcon.equals(other.mCategoryIcon)
                && this.mTimestamp.equals(other.mTimestamp)
                && this.mHeadlineText.equals(other.mHeadlineText)
                && this.mIsRead == other.mIsRead
                && this.mNotificationAccessibilityText.equals(other.mNotificationAccessibilityText);
    }

    @Override
    public int hashCode() {
        // Starts at 17 and applies hash*31 + field for each of the six fields, wrapping on int
        // overflow. The read flag adds 1 when true and 0 when false, and only the accessibility
        // text is folded in after it, so two rows that differ only in that flag have hashes
        // exactly 31 apart.
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mCategoryTitle.hashCode();
        hashCode = hashCode * 31 + this.mCategoryIcon.hashCode();
        hashCode = hashCode * 31 + this.mTimestamp.hashCode();
        hashCode = hashCode * 31 + this.mHeadlineText.hashCode();
        hashCode = hashCode * 31 + (this.mIsRead ? 1 : 0);
        hashCode = hashCode * 31 + this.mNotificationAccessibilityText.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null field prints as null here even though equals
        // and hashCode would throw on it; the icon prints through its own toString.
        return "NotificationListItem{"
                + "mCategoryTitle=" + mCategoryTitle + ","
                + "mCategoryIcon=" + mCategoryIcon + ","
                + "mTimestamp=" + mTimestamp + ","
                + "mHeadlineText=" + mHeadlineText + ","
                + "mIsRead=" + mIsRead + ","
                + "mNotificationAccessibilityText=" + mNotificationAccessibilityText
                + "}";
    }
}
