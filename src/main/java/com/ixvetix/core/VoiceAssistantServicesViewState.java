/*
 * Describes one state of the voice-assistant services screen: a configuration string, header and
 * info text ids, a list of ConnectedServiceSection entries and an optional alert dialog. The four
 * constants name configuration values, which equals compares with String.equals; the constructor
 * itself accepts any String. Only the alert dialog may be null in equals and hashCode. A null in
 * another field of this object makes either method throw NullPointerException.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class VoiceAssistantServicesViewState {
    public static final String TERMINAL_CONFIGURATION = "Terminal";

    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String ALERT_DIALOG_CONFIGURATION = "AlertDialog";

    final String mConfiguration;

    final String mHeaderTitleId;

    final String mInfoTextId;

    /**
     * Kept as the very list passed in and handed out by its getter, so edits made to it afterwards
     * change equality and hash.
     */
    final ArrayList<ConnectedServiceSection> mVoiceAssistantSectionList;

    final AlertDialogViewState mAlertDialog;

    public VoiceAssistantServicesViewState(String mConfiguration, String mHeaderTitleId, String mInfoTextId, ArrayList<ConnectedServiceSection> mVoiceAssistantSectionList, AlertDialogViewState mAlertDialog) {
        this.mConfiguration = mConfiguration;
        this.mHeaderTitleId = mHeaderTitleId;
        this.mInfoTextId = mInfoTextId;
        this.mVoiceAssistantSectionList = mVoiceAssistantSectionList;
        this.mAlertDialog = mAlertDialog;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public String getHeaderTitleId() {
        return this.mHeaderTitleId;
    }

    public String getInfoTextId() {
        return this.mInfoTextId;
    }

    public ArrayList<ConnectedServiceSection> getVoiceAssistantSectionList() {
        return this.mVoiceAssistantSectionList;
    }

    public AlertDialogViewState getAlertDialog() {
        return this.mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VoiceAssistantServicesViewState)) {
            return false;
        }
        VoiceAssistantServicesViewState other = (VoiceAssistantServicesViewState) obj;
        // A null obj or another type returns false at the instanceof check. Sections are compared
        // in order through ArrayList.equals and ConnectedServiceSection.equals.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mHeaderTitleId.equals(other.mHeaderTitleId)
                && this.mInfoTextId.equals(other.mInfoTextId)
                && this.mVoiceAssistantSectionList.equals(other.mVoiceAssistantSectionList)
                && (this.mAlertDialog == null && other.mAlertDialog == null || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));

    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in as h * 31 plus the value, starting from 17. A null alert
        // dialog contributes 0, so states that equals treats as the same get one hash.
        int h = 17;
        h = h * 31 + this.mConfiguration.hashCode();
        h = h * 31 + this.mHeaderTitleId.hashCode();
        h = h * 31 + this.mInfoTextId.hashCode();
        h = h * 31 + this.mVoiceAssistantSectionList.hashCode();
        h = h * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "VoiceAssistantServicesViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mHeaderTitleId=" + mHeaderTitleId + "," +
                "mInfoTextId=" + mInfoTextId + "," +
                "mVoiceAssistantSectionList=" + mVoiceAssistantSectionList + "," +
                "mAlertDialog=" + mAlertDialog +
                "}";
    }

}
