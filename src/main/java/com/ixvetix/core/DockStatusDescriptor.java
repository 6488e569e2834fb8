/*
 * Immutable value holding a help content id and three localized string descriptors for a dock
 * status: the status, its message and a link button label. equals, hashCode and toString each walk
 * the four fields in the same order.
 */
package com.ixvetix.core;

public final class DockStatusDescriptor {
    /**
     * Stores the references as given; the help id must be non-null for equals and hashCode, while
     * the three descriptors may be null.
     */
    public DockStatusDescriptor(
            /*package*/ String mHelpContentId,
            /*package*/ LocalizedStringDescriptor mStatus,
            /*package*/ LocalizedStringDescriptor mStatusMessage,
            /*package*/ LocalizedStringDescriptor mLinkButtonText) {
        this.mHelpContentId = mHelpContentId;
        this.mStatus = mStatus;
        this.mStatusMessage = mStatusMessage;
        this.mLinkButtonText = mLinkButtonText;
    }

    public String getHelpContentId() {
        return mHelpContentId;
    }
    final String mHelpContentId;

    public LocalizedStringDescriptor getStatus() {
        return mStatus;
    }
    final LocalizedStringDescriptor mStatus;

    public LocalizedStringDescriptor getStatusMessage() {
        return mStatusMessage;
    }
    final LocalizedStringDescriptor mStatusMessage;

    public LocalizedStringDescriptor getLinkButtonText() {
        return mLinkButtonText;
    }
    final LocalizedStringDescriptor mLinkButtonText;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DockStatusDescriptor)) return false;
        DockStatusDescriptor other = (DockStatusDescriptor) obj;
        // Help ids compare with String.equals; each descriptor matches when both sides are null or
        // both are non-null and equal, so null against a value is a mismatch.
        if (mHelpContentId.equals(other.mHelpContentId)
            && ((mStatus == null && other.mStatus == null) || (mStatus != null && mStatus.equals(other.mStatus)))
            && ((mStatusMessage == null && other.mStatusMessage == null) || (mStatusMessage != null && mStatusMessage.equals(other.mStatusMessage)))
            && ((mLinkButtonText == null && other.mLinkButtonText == null) || (mLinkButtonText != null && mLinkButtonText.equals(other.mLinkButtonText)))) return true;
        return false;
    }
    @Override
    public int hashCode() {
        // Standard 17/31 fold; a null descriptor contributes 0, so two objects both missing a
        // descriptor still hash alike, in line with equals.
        int tmp = 17;
        tmp = 31 * tmp + mHelpContentId.hashCode();
        tmp = 31 * tmp + (mStatus == null ? 0 : mStatus.hashCode());
        tmp = 31 * tmp + (mStatusMessage == null ? 0 : mStatusMessage.hashCode());
        tmp = 31 * tmp + (mLinkButtonText == null ? 0 : mLinkButtonText.hashCode());
        return tmp;
    }
    @Override
    public String toString() {
        // Null descriptors print as the text null through StringBuilder.append.
        StringBuilder sb = new StringBuilder("DockStatusDescriptor{");
        sb.append("mHelpContentId=");
        sb.append(mHelpContentId);
        sb.append(',');
        sb.append("mStatus=");
        sb.append(mStatus);
        sb.append(',');
        sb.append("mStatusMessage=");
        sb.append(mStatusMessage);
        sb.append(',');
        sb.append("mLinkButtonText=");
        sb.append(mLinkButtonText);
        sb.append('}');
        return sb.toString();
    }
}
