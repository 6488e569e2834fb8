/*
 * Describes one alert dialog. It holds an id, a title and a message (each given both as a
 * localized descriptor and as literal text), a cancelable flag and labels for up to three actions.
 * Every reference field may be null. equals treats two nulls as equal and hashCode hashes null as
 * 0, so any mix of present and absent fields can be compared and hashed.
 */
package com.ixvetix.core;

/**
 *  This class holds attributes that present the current rendering of the alert dialog
 */
public final class AlertDialogViewState {
    final String mId;

    /**
     * The title is carried twice, as a descriptor and as plain text, and equals compares both. Two
     * dialogs that differ only in one form are therefore unequal. The message is held the same
     * way.
     */
    final LocalizedStringDescriptor mTitle;

    final String mTitleText;

    final LocalizedStringDescriptor mMessage;

    final String mMessageText;

    /**
     * The only primitive field. It is compared with == and hashed as 1 or 0.
     */
    final boolean mIsCancelable;

    /**
     * Action labels are plain strings rather than localized descriptors, and a null label still
     * takes part in equality and hashing.
     */
    final String mPositiveActionText;

    final String mNegativeActionText;

    final String mNeutralActionText;

    public AlertDialogViewState(
            String id,
            LocalizedStringDescriptor title,
            String titleText,
            LocalizedStringDescriptor message,
            String messageText,
            boolean isCancelable,
            String positiveActionText,
            String negativeActionText,
            String neutralActionText) {
        // Stores the values with no checks. No argument is required, unlike the screen states that
        // embed this dialog.
        this.mId = id;
        this.mTitle = title;
        this.mTitleText = titleText;
        this.mMessage = message;
        this.mMessageText = messageText;
        this.mIsCancelable = isCancelable;
        this.mPositiveActionText = positiveActionText;
        this.mNegativeActionText = negativeActionText;
        this.mNeutralActionText = neutralActionText;
    }

    public String getId() {
        return this.mId;
    }

    public LocalizedStringDescriptor getTitle() {
        return this.mTitle;
    }

    public String getTitleText() {
        return this.mTitleText;
    }

    public LocalizedStringDescriptor getMessage() {
        return this.mMessage;
    }

    public String getMessageText() {
        return this.mMessageText;
    }

    public boolean getIsCancelable() {
        return this.mIsCancelable;
    }

    public String getPositiveActionText() {
        return this.mPositiveActionText;
    }

    public String getNegativeActionText() {
        return this.mNegativeActionText;
    }

    public String getNeutralActionText() {
        return this.mNeutralActionText;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlertDialogViewState)) {
            return false;
        }
        AlertDialogViewState other = (AlertDialogViewState) obj;
        // Every reference comparison is null-safe, so equals cannot throw on a null field. A null
        // obj fails the instanceof test and returns false.
        return ((this.mId == null && other.mId == null)
                || (this.mId != null && this.mId.equals(other.mId)))
                && ((this.mTitle == null && other.mTitle == null)
                || (this.mTitle != null && this.mTitle.equals(other.mTitle)))
                && ((this.mTitleText == null && other.mTitleText == null)
                || (this.mTitleText != null && this.mTitleText.equals(other.mTitleText)))
                && ((this.mMessage == null && other.mMessage == null)
                || (this.mMessage != null && this.mMessage.equals(other.mMessage)))
                && ((this.mMessageText == null && other.mMessageText == null)
                || (this.mMessageText != null && this.mMessageText.equals(other.mMessageText)))
                && this.mIsCancelable == other.mIsCancelable
                && ((this.mPositiveActionText == null && other.mPositiveActionText == null)
                || (this.mPositiveActionText != null && this.mPositiveActionText.equals(other.mPositiveActionText)))
                && ((this.mNegativeActionText == null && other.mNegativeActionText == null)
                || (this.mNegativeActionText != null && this.mNegativeActionText.equals(other.mNegativeActionText)))
                && ((this.mNeutralActionText == null && other.mNeutralActionText == null)
                || (this.mNeutralActionText != null && this.mNeutralActionText.equals(other.mNeutralActionText)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        // The multiply-and-add steps overflow int after a few fields and wrap around, which Java
        // defines. The result still stays equal for equal objects.
        h = h * 31 + (this.mId == null ? 0 : this.mId.hashCode());
        h = h * 31 + (this.mTitle == null ? 0 : this.mTitle.hashCode());
        h = h * 31 + (this.mTitleText == null ? 0 : this.mTitleText.hashCode());
        h = h * 31 + (this.mMessage == null ? 0 : this.mMessage.hashCode());
        h = h * 31 + (this.mMessageText == null ? 0 : this.mMessageText.hashCode());
        h = h * 31 + (this.mIsCancelable ? 1 : 0);
        h = h * 31 + (this.mPositiveActionText == null ? 0 : this.mPositiveActionText.hashCode());
        h = h * 31 + (this.mNegativeActionText == null ? 0 : this.mNegativeActionText.hashCode());
        h = h * 31 + (this.mNeutralActionText == null ? 0 : this.mNeutralActionText.hashCode());
        return h;
    }

    @Override
    public String toString() {
        // Lists all nine fields. The title and message descriptors print through their own
        // toString.
        return "AlertDialogViewState{"
                + "mId=" + mId + ","
                + "mTitle=" + mTitle + ","
                + "mTitleText=" + mTitleText + ","
                + "mMessage=" + mMessage + ","
                + "mMessageText=" + mMessageText + ","
                + "mIsCancelable=" + mIsCancelable + ","
                + "mPositiveActionText=" + mPositiveActionText + ","
                + "mNegativeActionText=" + mNegativeActionText + ","
                + "mNeutralActionText=" + mNeutralActionText
                + "}";
    }
}
