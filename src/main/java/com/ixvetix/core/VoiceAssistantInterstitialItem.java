/*
 * Holds one voice-assistant entry for an interstitial screen: title, command text, connect-button
 * text and icon id, all final and set only by the constructor.
 */
package com.ixvetix.core;

public final class VoiceAssistantInterstitialItem {
    final String mTitle;

    final LocalizedStringDescriptor mCommandText;

    final LocalizedStringDescriptor mConnectButtonTextId;

    final String mIconId;

    public VoiceAssistantInterstitialItem(String mTitle, LocalizedStringDescriptor mCommandText, LocalizedStringDescriptor mConnectButtonTextId, String mIconId) {
        this.mTitle = mTitle;
        this.mCommandText = mCommandText;
        this.mConnectButtonTextId = mConnectButtonTextId;
        this.mIconId = mIconId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public LocalizedStringDescriptor getCommandText() {
        return this.mCommandText;
    }

    public LocalizedStringDescriptor getConnectButtonTextId() {
        return this.mConnectButtonTextId;
    }

    public String getIconId() {
        return this.mIconId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VoiceAssistantInterstitialItem)) {
            return false;
        }
        VoiceAssistantInterstitialItem other = (VoiceAssistantInterstitialItem) obj;
        // A null obj or another type fails the instanceof test and returns false. Only
        // mConnectButtonTextId is compared null-safely, with two nulls matching. A null title,
        // command text or icon id on this item throws NullPointerException.
        return this.mTitle.equals(other.mTitle)
                && this.mCommandText.equals(other.mCommandText)
                && (this.mConnectButtonTextId == null && other.mConnectButtonTextId == null || (this.mConnectButtonTextId != null && this.mConnectButtonTextId.equals(other.mConnectButtonTextId)))
                && this.mIconId.equals(other.mIconId);

    }

    @Override
    public int hashCode() {
        // Starts at 17 and multiplies by 31 before adding each field's hash, so the same values in
        // swapped fields usually hash differently. A null button text adds 0, matching equals,
        // which treats two nulls as equal.
        int h = 17;
        h = h * 31 + this.mTitle.hashCode();
        h = h * 31 + this.mCommandText.hashCode();
        h = h * 31 + (mConnectButtonTextId == null ? 0 : mConnectButtonTextId.hashCode());
        h = h * 31 + this.mIconId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "VoiceAssistantInterstitialItem{" +
                "mTitle=" + mTitle + "," +
                "mCommandText=" + mCommandText + "," +
                "mConnectButtonTextId=" + mConnectButtonTextId + "," +
                "mIconId=" + mIconId +
                "}";
    }

}
