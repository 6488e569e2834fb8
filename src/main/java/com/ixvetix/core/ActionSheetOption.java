/*
 * Pairs an option's title descriptor with a flag for whether choosing it alerts the user, and
 * gives value equality and hashing over both fields.
 */
package com.ixvetix.core;

/**
 * An option a user sees when interacting with an action sheet
 */
public final class ActionSheetOption {
    /**
     * The title of the option
     */
    final LocalizedStringDescriptor mTitle;

    /**
     * Whether choosing this option alerts the user
     */
    final boolean mAlertsUser;

    public ActionSheetOption(
            LocalizedStringDescriptor title,
            boolean alertsUser) {
        this.mTitle = title;
        this.mAlertsUser = alertsUser;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public boolean getAlertsUser() {
        return mAlertsUser;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActionSheetOption)) {
            return false;
        }
        ActionSheetOption other = (ActionSheetOption) obj;
        // A null title equals only another null title, and the alert flag must match exactly.
        return (((this.mTitle == null && other.mTitle == null) || (this.mTitle != null && this.mTitle.equals(other.mTitle))) && this.mAlertsUser == other.mAlertsUser);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Same 17/31 scheme as ActionSheetDialogViewState: a null title hashes to 16337 with the
        // flag false and to 16338 with it true.
        hash = hash * 31 + (this.mTitle == null ? 0 : this.mTitle.hashCode());
        hash = hash * 31 + (this.mAlertsUser ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "ActionSheetOption{" +
            "mTitle=" + mTitle + "," +
            "mAlertsUser=" + mAlertsUser + "" +
            "}";
    }
}
