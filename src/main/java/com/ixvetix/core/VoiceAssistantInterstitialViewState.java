/*
 * Describes one state of the voice-assistant interstitial screen: a configuration string, two text
 * ids, the VoiceAssistantInterstitialItem list and an optional alert dialog. The constants give
 * three configuration values, but the constructor accepts any String. equals and hashCode cover
 * all five fields and treat only the alert dialog as nullable. A null in another field of this
 * object makes either method throw NullPointerException.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class VoiceAssistantInterstitialViewState {
    /**
     * equals compares the configuration with String.equals, so a configuration holding these
     * characters matches even when it is a different String instance.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String ALERT_DIALOG_CONFIGURATION = "AlertDialog";

    final String mConfiguration;

    final String mInformationTextId;

    final String mDoNotShowAgainButtonTitleTextId;

    /**
     * Stored as passed, not copied, and returned as is by its getter, so later edits to that list
     * change this state's equals and hashCode results.
     */
    final ArrayList<VoiceAssistantInterstitialItem> mVoiceAssistantItemsList;

    final AlertDialogViewState mAlertDialog;

    public VoiceAssistantInterstitialViewState(String mConfiguration, String mInformationTextId, String mDoNotShowAgainButtonTitleTextId, ArrayList<VoiceAssistantInterstitialItem> mVoiceAssistantItemsList, AlertDialogViewState mAlertDialog) {
        this.mConfiguration = mConfiguration;
        this.mInformationTextId = mInformationTextId;
        this.mDoNotShowAgainButtonTitleTextId = mDoNotShowAgainButtonTitleTextId;
        this.mVoiceAssistantItemsList = mVoiceAssistantItemsList;
        this.mAlertDialog = mAlertDialog;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public String getInformationTextId() {
        return this.mInformationTextId;
    }

    public String getDoNotShowAgainButtonTitleTextId() {
        return this.mDoNotShowAgainButtonTitleTextId;
    }

    public ArrayList<VoiceAssistantInterstitialItem> getVoiceAssistantItemsList() {
        return this.mVoiceAssistantItemsList;
    }

    public AlertDialogViewState getAlertDialog() {
        return this.mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VoiceAssistantInterstitialViewState)) {
            return false;
        }
        VoiceAssistantInterstitialViewState other = (VoiceAssistantInterstitialViewState) obj;
        // ArrayList.equals compares items pairwise in order using
        // VoiceAssistantInterstitialItem.equals, so the same items in another order do not match.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mInformationTextId.equals(other.mInformationTextId)
                && this.mDoNotShowAgainButtonTitleTextId.equals(other.mDoNotShowAgainButtonTitleTextId)
                && this.mVoiceAssistantItemsList.equals(other.mVoiceAssistantItemsList)
                && (this.mAlertDialog == null && other.mAlertDialog == null || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));

    }

    @Override
    public int hashCode() {
        // Uses the same 17-and-31 mix as the item class. The list hash also depends on item order,
        // which keeps it consistent with equals.
        int h = 17;
        h = h * 31 + this.mConfiguration.hashCode();
        h = h * 31 + this.mInformationTextId.hashCode();
        h = h * 31 + this.mDoNotShowAgainButtonTitleTextId.hashCode();
        h = h * 31 + this.mVoiceAssistantItemsList.hashCode();
        h = h * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "VoiceAssistantInterstitialViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mInformationTextId=" + mInformationTextId + "," +
                "mDoNotShowAgainButtonTitleTextId=" + mDoNotShowAgainButtonTitleTextId + "," +
                "mVoiceAssistantItemsList=" + mVoiceAssistantItemsList + "," +
                "mAlertDialog=" + mAlertDialog +
                "}";
    }

}
