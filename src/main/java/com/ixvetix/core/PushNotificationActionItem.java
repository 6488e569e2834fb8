package com.ixvetix.core;

/**
 * A single actionable item on an event notification.
 */
public final class PushNotificationActionItem {
    /**
     * All four arguments are stored as given and must be non-null, because equals and hashCode
     * dereference each one without a check.
     */
    public PushNotificationActionItem(
            /** A unique ID for the action */
            String actionId,

            /** An unlocalized string that may be used as a fallback if a string cannot be found in the locale. */
            String actionText,

            /** A LocalizedStringDescriptor to find a string in the locale. */
            LocalizedStringDescriptor actionTextDescriptor,

            /** A url for the action to load */
            String actionUrl) {
        // Fields are assigned by reference, with no copying or validation.
        mActionId = actionId;
        mActionText = actionText;
        mActionTextDescriptor = actionTextDescriptor;
        mActionUrl = actionUrl;
    }
    public String getActionId() { return mActionId; }
    public String getActionText() { return mActionText; }
    public LocalizedStringDescriptor getActionTextDescriptor() { return mActionTextDescriptor; }
    public String getActionUrl() { return mActionUrl; }

    final String mActionId;
    final String mActionText;
    final LocalizedStringDescriptor mActionTextDescriptor;
    final String mActionUrl;

    /**
     * Equal only when all four fields match. A null field here throws instead of comparing.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and the class is final, so no subclass can break symmetry.
        if (!(o instanceof PushNotificationActionItem))
            return false;
        PushNotificationActionItem other = (PushNotificationActionItem)o;
        return this.mActionId.equals(other.mActionId)
            && this.mActionText.equals(other.mActionText)
            && this.mActionTextDescriptor.equals(other.mActionTextDescriptor)
            && this.mActionUrl.equals(other.mActionUrl);
    }

    /**
     * This hashes the same four fields equals compares, in the same 17/31 scheme, so equal items
     * share a hash.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + mActionId.hashCode();
        result = 31 * result + mActionText.hashCode();
        result = 31 * result + mActionTextDescriptor.hashCode();
        result = 31 * result + mActionUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PushNotificationActionItem{"
            + "mActionId=" + mActionId
            + ",mActionText=" + mActionText
            + ",mActionTextDescriptor=" + mActionTextDescriptor
            + ",mActionUrl=" + mActionUrl
            + "}";
    }
}
