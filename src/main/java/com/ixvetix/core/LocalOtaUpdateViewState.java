/*
 * Carries one snapshot of the local OTA update screen: a configuration string, progress items,
 * button and header text descriptors, an info screen descriptor, a help URL, alert dialog state,
 * debug info and an error code. Values are set once by the constructor and read through getters.
 * equals, hashCode and toString cover all nine fields in the same order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class LocalOtaUpdateViewState {

    final String mConfiguration;

    /**
     * Stored as passed. Equality compares the items element by element in order, and a null list
     * equals only another null list.
     */
    final ArrayList<ProgressInfoItem> mInfoItems;

    final LocalizedStringDescriptor mButtonId;

    final InfoScreenDescriptor mInfoScreenDescriptor;

    final String mHelpUrl;

    final AlertDialogViewState mAlertDialog;

    final String mDebugInfo;

    final String mErrorCode;

    /**
     * Unlike most fields, this one is dereferenced in equals and hashCode without a null check, so
     * it must be non-null, as must mConfiguration.
     */
    final LocalizedStringDescriptor mHeaderId;

    /**
     * Named configuration values. Nothing in this class checks that mConfiguration is one of them.
     */
    public static final String COMMON_CONFIGURATION = "Common";
    public static final String SHOW_HELP_CONTENT_CONFIGURATION = "ShowHelpContentConfiguration";
    public static final String SHOW_BUG_REPORT_CONFIGURATION = "ShowBugReportConfiguration";
    public static final String MANUAL_A_P_SELECT_CONFIGURATION = "ManualApSelect";

    public LocalOtaUpdateViewState(
            String configuration,
            ArrayList<ProgressInfoItem> info_items,
            LocalizedStringDescriptor button_id,
            InfoScreenDescriptor info_screen_descriptor,
            String help_url,
            AlertDialogViewState alert_dialog,
            String debug_info,
            String error_code,
            LocalizedStringDescriptor header_id) {

        mConfiguration = configuration;

        mInfoItems = info_items;

        mButtonId = button_id;

        mInfoScreenDescriptor = info_screen_descriptor;

        mHelpUrl = help_url;

        mAlertDialog = alert_dialog;

        mDebugInfo = debug_info;

        mErrorCode = error_code;

        mHeaderId = header_id;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public ArrayList<ProgressInfoItem> getInfoItems() {
        return mInfoItems;
    }

    public LocalizedStringDescriptor getButtonId() {
        return mButtonId;
    }

    public InfoScreenDescriptor getInfoScreenDescriptor() {
        return mInfoScreenDescriptor;
    }

    public String getHelpUrl() {
        return mHelpUrl;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    public String getDebugInfo() {
        return mDebugInfo;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public LocalizedStringDescriptor getHeaderId() {
        return mHeaderId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalOtaUpdateViewState)) {
            return false;
        }

        LocalOtaUpdateViewState other = (LocalOtaUpdateViewState) o;
        // Each nullable field matches when both references are identical, which covers both being
        // null, or when this side is non-null and its equals accepts the other side.
        return this.mConfiguration.equals(other.mConfiguration)
                && (this.mInfoItems == other.mInfoItems || this.mInfoItems != null && this.mInfoItems.equals(other.mInfoItems))
                && (this.mButtonId == other.mButtonId || this.mButtonId != null && this.mButtonId.equals(other.mButtonId))
                && (this.mInfoScreenDescriptor == other.mInfoScreenDescriptor || this.mInfoScreenDescriptor != null && this.mInfoScreenDescriptor.equals(other.mInfoScreenDescriptor))
                && (this.mHelpUrl == other.mHelpUrl || this.mHelpUrl != null && this.mHelpUrl.equals(other.mHelpUrl))
                && (this.mAlertDialog == other.mAlertDialog || this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog))
                && (this.mDebugInfo == other.mDebugInfo || this.mDebugInfo != null && this.mDebugInfo.equals(other.mDebugInfo))
                && (this.mErrorCode == other.mErrorCode || this.mErrorCode != null && this.mErrorCode.equals(other.mErrorCode))
                && this.mHeaderId.equals(other.mHeaderId)
                ;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a null optional field adds 0 at its step, while mConfiguration and
        // mHeaderId always add their own hash. Each step multiplies the running value by 31 before
        // adding, so field order changes the result and int overflow simply wraps.
        int ret = 17;
        ret = 31 * ret + mConfiguration.hashCode();
        ret = 31 * ret + (mInfoItems == null ? 0 : mInfoItems.hashCode());
        ret = 31 * ret + (mButtonId == null ? 0 : mButtonId.hashCode());
        ret = 31 * ret + (mInfoScreenDescriptor == null ? 0 : mInfoScreenDescriptor.hashCode());
        ret = 31 * ret + (mHelpUrl == null ? 0 : mHelpUrl.hashCode());
        ret = 31 * ret + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        ret = 31 * ret + (mDebugInfo == null ? 0 : mDebugInfo.hashCode());
        ret = 31 * ret + (mErrorCode == null ? 0 : mErrorCode.hashCode());
        ret = 31 * ret + mHeaderId.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, and null fields print as the word null.
        return "LocalOtaUpdateViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mInfoItems=" + mInfoItems + "," +
                "mButtonId=" + mButtonId + "," +
                "mInfoScreenDescriptor=" + mInfoScreenDescriptor + "," +
                "mHelpUrl=" + mHelpUrl + "," +
                "mAlertDialog=" + mAlertDialog + "," +
                "mDebugInfo=" + mDebugInfo + "," +
                "mErrorCode=" + mErrorCode + "," +
                "mHeaderId=" + mHeaderId +
        "}";
    }
}
