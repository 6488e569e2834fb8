/*
 * Holds three required strings for the settings view (title, detail and call-to-action label) as
 * an immutable value, with equality, hashing and text form over all three.
 */
package com.ixvetix.core;

public final class MessageCenterSettingsViewDescriptor {

    final String mTitleText;

    final String mDetailText;

    final String mCallToActionTitle;

    public MessageCenterSettingsViewDescriptor(
            String titleText,
            String detailText,
            String callToActionTitle) {
        this.mTitleText = titleText;
        this.mDetailText = detailText;
        this.mCallToActionTitle = callToActionTitle;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getDetailText() {
        return mDetailText;
    }

    public String getCallToActionTitle() {
        return mCallToActionTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageCenterSettingsViewDescriptor)) {
            return false;
        }

        MessageCenterSettingsViewDescriptor o = (MessageCenterSettingsViewDescriptor)other;
        // None of the three strings is null-checked, so each must be non-null for equals to work.
        // A null argument, or one of another type, returns false first.
        return this.mTitleText.equals(o.mTitleText)
            && this.mDetailText.equals(o.mDetailText)
            && this.mCallToActionTitle.equals(o.mCallToActionTitle);
    }

    @Override
    public int hashCode() {
        // Order matters: swapping the title and detail text generally changes the hash, because
        // each earlier value is multiplied by 31 once more.
        int r = 17;
        r = 31 * r + this.mTitleText.hashCode();
        r = 31 * r + this.mDetailText.hashCode();
        r = 31 * r + this.mCallToActionTitle.hashCode();

        return r;
    }

    @Override
    public String toString() {
        return "MessageCenterSettingsViewDescriptor{"
                + "mTitleText=" + mTitleText
                + ",mDetailText=" + mDetailText
                + ",mCallToActionTitle=" + mCallToActionTitle
            + "}";
    }
}
