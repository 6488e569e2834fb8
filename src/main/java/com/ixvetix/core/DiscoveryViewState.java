/*
 * Immutable snapshot of the Discovery screen. It holds a configuration string and the discovered
 * items, both required, plus optional title, subheader, info items, buttons, info-screen
 * descriptor, help URL, alert dialog and error code. The constructor keeps each reference as
 * passed. equals and hashCode walk the same eleven fields in the same order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess", "unused"})
public final class DiscoveryViewState {

    // Known values for mConfiguration; note that two of them end in "Configuration" in the string
    // itself, so comparisons must use the exact text.
    public static final String ROBOT_SEARCHING_CONFIGURATION = "RobotSearching";
    public static final String NO_ROBOTS_FOUND_CONFIGURATION = "NoRobotsFound";
    public static final String MANUAL_A_P_SELECT_CONFIGURATION = "ManualApSelect";
    public static final String SHOW_HELP_CONTENT_CONFIGURATION = "ShowHelpContentConfiguration";
    public static final String APP_FLIP_ALERT_CONFIGURATION = "AppFlipAlert";
    public static final String ASSETS_LIST_CONFIGURATION = "AssetsList";
    public static final String SHOW_BUG_REPORT_CONFIGURATION = "ShowBugReportConfiguration";

    final String mConfiguration;
    // Required, like mConfiguration: equals and hashCode dereference it without a null check.
    final ArrayList<DiscoveredListItem> mDiscoveredItems;
    final LocalizedStringDescriptor mTitle;
    // All fields from here on may be null; equals treats two nulls as equal and hashCode maps null
    // to 0.
    final LocalizedStringDescriptor mSubheaderId;
    final ArrayList<LocalizedStringDescriptor> mInfoItems;
    final LocalizedStringDescriptor mButtonId;
    final InfoScreenDescriptor mInfoScreenDescriptor;
    final LocalizedStringDescriptor mSecondaryButtonId;
    final String mHelpUrl;
    final AlertDialogViewState mAlertDialog;
    final String mErrorCode;

    public String getConfiguration() { return mConfiguration; }
    // Returns the stored list itself; the constructor keeps the caller's list, so changes to that
    // list show through here and in equals.
    public ArrayList<DiscoveredListItem> getDiscoveredItems() { return mDiscoveredItems; }
    public LocalizedStringDescriptor getTitle() { return mTitle; }
    public LocalizedStringDescriptor getSubheaderId() { return mSubheaderId; }
    public ArrayList<LocalizedStringDescriptor> getInfoItems() { return mInfoItems; }
    public LocalizedStringDescriptor getButtonId() { return mButtonId; }
    public InfoScreenDescriptor getInfoScreenDescriptor() { return mInfoScreenDescriptor; }
    public LocalizedStringDescriptor getSecondaryButtonId() { return mSecondaryButtonId; }
    public String getHelpUrl() { return mHelpUrl; }
    public AlertDialogViewState getAlertDialog() { return mAlertDialog; }
    public String getErrorCode() { return mErrorCode; }

    public DiscoveryViewState(
        String configuration,
        ArrayList<DiscoveredListItem> discoveredItems,
        LocalizedStringDescriptor title,
        LocalizedStringDescriptor subheaderId,
        ArrayList<LocalizedStringDescriptor> infoItems,
        LocalizedStringDescriptor buttonId,
        InfoScreenDescriptor infoScreenDescriptor,
        LocalizedStringDescriptor secondaryButtonId,
        String helpUrl,
        AlertDialogViewState alertDialog,
        String errorCode) {
        this.mConfiguration = configuration;
        // No copy is taken, so the state shares the list object with whoever built it.
        this.mDiscoveredItems = discoveredItems;
        this.mTitle = title;
        this.mSubheaderId = subheaderId;
        this.mInfoItems = infoItems;
        this.mButtonId = buttonId;
        this.mInfoScreenDescriptor = infoScreenDescriptor;
        this.mSecondaryButtonId = secondaryButtonId;
        this.mHelpUrl = helpUrl;
        this.mAlertDialog = alertDialog;
        this.mErrorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoveryViewState)) {
            return false;
        }
        DiscoveryViewState other = (DiscoveryViewState) o;
        return this.mConfiguration.equals(other.mConfiguration)
            && this.mDiscoveredItems.equals(other.mDiscoveredItems)
            && ((this.mTitle == null && other.mTitle == null) || (this.mTitle != null && this.mTitle.equals(other.mTitle)))
            && ((this.mSubheaderId == null && other.mSubheaderId == null) || (this.mSubheaderId != null && this.mSubheaderId.equals(other.mSubheaderId)))
            && ((this.mInfoItems == null && other.mInfoItems == null) || (this.mInfoItems != null && this.mInfoItems.equals(other.mInfoItems)))
            && ((this.mButtonId == null && other.mButtonId == null) || (this.mButtonId != null && this.mButtonId.equals(other.mButtonId)))
            && ((this.mInfoScreenDescriptor == null && other.mInfoScreenDescriptor == null) || (this.mInfoScreenDescriptor != null && this.mInfoScreenDescriptor.equals(other.mInfoScreenDescriptor)))
            && ((this.mSecondaryButtonId == null && other.mSecondaryButtonId == null) || (this.mSecondaryButtonId != null && this.mSecondaryButtonId.equals(other.mSecondaryButtonId)))
            && ((this.mHelpUrl == null && other.mHelpUrl == null) || (this.mHelpUrl != null && this.mHelpUrl.equals(other.mHelpUrl)))
            && ((this.mAlertDialog == null && other.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)))
            && ((this.mErrorCode == null && other.mErrorCode == null) || (this.mErrorCode != null && this.mErrorCode.equals(other.mErrorCode)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        // Hash starts at 17; each field multiplies by 31 and adds its hash, or 0 when null, in the
        // order equals uses. Equal states therefore hash alike, and the list hashes depend on
        // element order just as equals does.
        h = h * 31 + this.mConfiguration.hashCode();
        h = h * 31 + this.mDiscoveredItems.hashCode();
        h = h * 31 + ((this.mTitle == null) ? 0 : this.mTitle.hashCode());
        h = h * 31 + ((this.mSubheaderId == null) ? 0 : this.mSubheaderId.hashCode());
        h = h * 31 + ((this.mInfoItems == null) ? 0 : this.mInfoItems.hashCode());
        h = h * 31 + ((this.mButtonId == null) ? 0 : this.mButtonId.hashCode());
        h = h * 31 + ((this.mInfoScreenDescriptor == null) ? 0 : this.mInfoScreenDescriptor.hashCode());
        h = h * 31 + ((this.mSecondaryButtonId == null) ? 0 : this.mSecondaryButtonId.hashCode());
        h = h * 31 + ((this.mHelpUrl == null) ? 0 : this.mHelpUrl.hashCode());
        h = h * 31 + ((this.mAlertDialog == null) ? 0 : this.mAlertDialog.hashCode());
        h = h * 31 + ((this.mErrorCode == null) ? 0 : this.mErrorCode.hashCode());
        return h;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; lists print through their elements' toString,
        // and nulls as "null".
        return "DiscoveryViewState{"
            + "mConfiguration=" + mConfiguration + ","
            + "mDiscoveredItems=" + mDiscoveredItems + ","
            + "mTitle=" + mTitle + ","
            + "mSubheaderId=" + mSubheaderId + ","
            + "mInfoItems=" + mInfoItems + ","
            + "mButtonId=" + mButtonId + ","
            + "mInfoScreenDescriptor=" + mInfoScreenDescriptor + ","
            + "mSecondaryButtonId=" + mSecondaryButtonId + ","
            + "mHelpUrl=" + mHelpUrl + ","
            + "mAlertDialog=" + mAlertDialog + ","
            + "mErrorCode=" + mErrorCode
            + "}";
    }

}
