/*
 * Immutable snapshot of what the notification list screen shows. It holds a configuration string,
 * the header title and icon id, the navigation icon id and its accessibility text, and the read
 * and unread rows as two separate lists. It also holds description ids for the initial and empty
 * list, an opt-in flag with its description and action-title ids, and whether new content was
 * dismissed. The getters return the stored objects directly, and equals, hashCode and toString
 * walk all thirteen fields in declaration order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * State of the notification list view.
 */
public final class NotificationListViewState {
    /**
     * Two named configuration strings. Nothing in this class limits mConfiguration to them; the
     * constructor stores whatever string it is given.
     */
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";

    /*package*/ final String mConfiguration;
    /*package*/ final LocalizedStringDescriptor mListHeaderTitle;
    /*package*/ final String mListHeaderIconId;
    /*package*/ final String mNavigationActionIconId;
    /*package*/ final ArrayList<NotificationListItem> mReadNotificationItems;
    /*package*/ final ArrayList<NotificationListItem> mUnreadNotificationItems;
    /*package*/ final String mInitialListDescriptionId;
    /*package*/ final String mEmptyListDescriptionId;
    /*package*/ final boolean mIsOptIn;
    /*package*/ final String mOptInDescriptionId;
    /*package*/ final String mOptInNotificationActionTitleId;
    /*package*/ final boolean mIsNewContentDismissed;
    /*package*/ final String mNavigationActionAccessibilityText;

    public NotificationListViewState(
            String configuration,
            LocalizedStringDescriptor listHeaderTitle,
            String listHeaderIconId,
            String navigationActionIconId,
            ArrayList<NotificationListItem> readNotificationItems,
            ArrayList<NotificationListItem> unreadNotificationItems,
            String initialListDescriptionId,
            String emptyListDescriptionId,
            boolean isOptIn,
            String optInDescriptionId,
            String optInNotificationActionTitleId,
            boolean isNewContentDismissed,
            String navigationActionAccessibilityText) {
        this.mConfiguration = configuration;
        this.mListHeaderTitle = listHeaderTitle;
        this.mListHeaderIconId = listHeaderIconId;
        this.mNavigationActionIconId = navigationActionIconId;
        // Both lists are stored as the references passed in. Later changes a caller makes to
        // either list show up in this state and change what equals and hashCode return.
        this.mReadNotificationItems = readNotificationItems;
        this.mUnreadNotificationItems = unreadNotificationItems;
        this.mInitialListDescriptionId = initialListDescriptionId;
        this.mEmptyListDescriptionId = emptyListDescriptionId;
        this.mIsOptIn = isOptIn;
        this.mOptInDescriptionId = optInDescriptionId;
        this.mOptInNotificationActionTitleId = optInNotificationActionTitleId;
        this.mIsNewContentDismissed = isNewContentDismissed;
        this.mNavigationActionAccessibilityText = navigationActionAccessibilityText;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public LocalizedStringDescriptor getListHeaderTitle() {
        return mListHeaderTitle;
    }

    public String getListHeaderIconId() {
        return mListHeaderIconId;
    }

    public String getNavigationActionIconId() {
        return mNavigationActionIconId;
    }

    /**
     * Returns the stored list itself; the final field fixes only which list is held, not its
     * contents.
     */
    public ArrayList<NotificationListItem> getReadNotificationItems() {
        return mReadNotificationItems;
    }

    public ArrayList<NotificationListItem> getUnreadNotificationItems() {
        return mUnreadNotificationItems;
    }

    public String getInitialListDescriptionId() {
        return mInitialListDescriptionId;
    }

    public String getEmptyListDescriptionId() {
        return mEmptyListDescriptionId;
    }

    public boolean getIsOptIn() {
        return mIsOptIn;
    }

    public String getOptInDescriptionId() {
        return mOptInDescriptionId;
    }

    public String getOptInNotificationActionTitleId() {
        return mOptInNotificationActionTitleId;
    }

    public boolean getIsNewContentDismissed() {
        return mIsNewContentDismissed;
    }

    public String getNavigationActionAccessibilityText() {
        return mNavigationActionAccessibilityText;
    }

    @Override
    public boolean equals(Object o) {
        // Each list is compared with ArrayList.equals, which needs the same size and equal rows at
        // every index, so the same rows in a different order make two states unequal. The title
        // uses LocalizedStringDescriptor's own equals, the string fields use String.equals, and
        // the two flags use ==.
        if (!(o instanceof NotificationListViewState)) {
            return false;
        }
        NotificationListViewState other = (NotificationListViewState) o;
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mListHeaderTitle.equals(other.mListHeaderTitle)
                && this.mListHeaderIconId.equals(other.mListHeaderIconId)
                && this.mNavigationActionIconId.equals(other.mNavigationActionIconId)
                && this.mReadNotificationItems.equals(other.mReadNotificationItems)
                && this.mUnreadNotificationItems.equals(other.mUnreadNotificationItems)
                && this.mInitialListDescriptionId.equals(other.mInitialListDescriptionId)
                && this.mEmptyListDescriptionId.equals(other.mEmptyListDescriptionId)
                && this.mIsOptIn == other.mIsOptIn
                && this.mOptInDescriptionId.equals(other.mOptInDescriptionId)
                && this.mOptInNotificationActionTitleId.equals(other.mOptInNotificationActionTitleId)
                && this.mIsNewContentDismissed == other.mIsNewContentDismissed
                && this.mNavigationActionAccessibilityText.equals(other.mNavigationActionAccessibilityText);
    }

    @Override
    public int hashCode() {
        // Thirteen steps of hash*31 + field, starting from 17 and wrapping on int overflow. A list
        // contributes ArrayList.hashCode, which folds in each row's hashCode in order, and each
        // flag contributes 1 or 0. Every object field is dereferenced here and in equals, so a
        // null field throws NullPointerException.
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mConfiguration.hashCode();
        hashCode = hashCode * 31 + this.mListHeaderTitle.hashCode();
        hashCode = hashCode * 31 + this.mListHeaderIconId.hashCode();
        hashCode = hashCode * 31 + this.mNavigationActionIconId.hashCode();
        hashCode = hashCode * 31 + this.mReadNotificationItems.hashCode();
        hashCode = hashCode * 31 + this.mUnreadNotificationItems.hashCode();
        hashCode = hashCode * 31 + this.mInitialListDescriptionId.hashCode();
        hashCode = hashCode * 31 + this.mEmptyListDescriptionId.hashCode();
        hashCode = hashCode * 31 + (this.mIsOptIn ? 1 : 0);
        hashCode = hashCode * 31 + this.mOptInDescriptionId.hashCode();
        hashCode = hashCode * 31 + this.mOptInNotificationActionTitleId.hashCode();
        // Only the navigation accessibility text is folded in after this flag, so two states that
        // differ only in mIsNewContentDismissed have hashes exactly 31 apart.
        hashCode = hashCode * 31 + (this.mIsNewContentDismissed ? 1 : 0);
        hashCode = hashCode * 31 + this.mNavigationActionAccessibilityText.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        // Lists print through ArrayList.toString, which inlines each row's own toString, so the
        // output grows with the number of notifications.
        return "NotificationListViewState{"
                + "mConfiguration=" + mConfiguration + ","
                + "mListHeaderTitle=" + mListHeaderTitle + ","
                + "mListHeaderIconId=" + mListHeaderIconId + ","
                + "mNavigationActionIconId=" + mNavigationActionIconId + ","
                + "mReadNotificationItems=" + mReadNotificationItems + ","
                + "mUnreadNotificationItems=" + mUnreadNotificationItems + ","
                + "mInitialListDescriptionId=" + mInitialListDescriptionId + ","
                + "mEmptyListDescriptionId=" + mEmptyListDescriptionId + ","
                + "mIsOptIn=" + mIsOptIn + ","
                + "mOptInDescriptionId=" + mOptInDescriptionId + ","
                + "mOptInNotificationActionTitleId=" + mOptInNotificationActionTitleId + ","
                + "mIsNewContentDismissed=" + mIsNewContentDismissed + ","
                + "mNavigationActionAccessibilityText=" + mNavigationActionAccessibilityText
                + "}";
    }
}
