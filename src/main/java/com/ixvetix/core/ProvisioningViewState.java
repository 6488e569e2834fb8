/*
 * Holds everything one provisioning page needs to render: the page identifier, header and button
 * string descriptors, card text, progress items, network lists, alert dialog and error details.
 * Callers build a full snapshot through the constructor and read it back through the getters.
 * Nothing is validated or recomputed along the way. equals, hashCode and toString all walk the
 * same nineteen fields in the same order, so two snapshots compare equal only when every field
 * matches. mConfiguration and mHeaderId are dereferenced without a null check in equals and
 * hashCode, so both must be non-null for those methods to work.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/** View state for connection provisioning pages.
 *
 * mConfiguration tells the UI which page of the subflow is currently shown.
 */
public final class ProvisioningViewState {

    public static final String SSID_LIST_CONFIGURATION = "SsidListConfiguration";
    public static final String AVAILABLE_SSID_ID = "oob_provisioning_ssid_list_available_networks";
    public static final String SUGGESTED_SSID_ID = "oob_provisioning_ssid_list_suggested_network";
    public static final String HELP_SSID_LINK_ID = "oob_provisioning_ssid_list_help_link";
    public static final String GO_TO_DEVICE_WIFI_SETTINGS_CONFIGURATION = "GoToDeviceWifiSettings";
    public static final String INFO_CONFIGURATION = "Info";
    public static final String ASSET_OWNED_BY_OTHER_ACCOUNT_CONFIGURATION = "AssetOwnedByOtherAccountConfiguration";
    public static final String RECONNECTION_ERROR_CONFIGURATION = "reconnectionError";
    public static final String SHOW_BUG_REPORT_CONFIGURATION = "ShowBugReportConfiguration";
    public static final String SHOW_HELP_CONTENT_CONFIGURATION = "ShowHelpContentConfiguration";

    /**
     * Marker index for the suggested network, kept apart from the positions in mSsidItems. Valid
     * ArrayList indices run from 0 to size minus 1, so -1 can never equal a real list position.
     */
    public static final int SUGGESTED_ITEM_INDEX = -1;

    /**
     * Assigns each argument straight to its field, without null checks or defensive copies. The
     * two ArrayList arguments are kept by reference, so a caller that later changes either list
     * also changes what getInfoItems and getSsidItems return and what equals and hashCode compute.
     * Pass non-null configuration and headerId values, since equals and hashCode call methods on
     * them directly.
     */
    public ProvisioningViewState(
            /** Identifier of the current page */
            String configuration,
            /** Whether the UI should be in a processing state */
            boolean isProcessing,
            /** Identifier of the main header string */
            LocalizedStringDescriptor headerId,
            /** Identifier of the subheader string */
            LocalizedStringDescriptor subheaderId,
            /** Identifier of the description header string */
            LocalizedStringDescriptor descriptionHeaderId,
            /** Descriptor for the info screen */
            InfoScreenDescriptor infoScreenDescriptor,
            /** Identifier of the bottom card string */
            LocalizedStringDescriptor bottomCardText,
            /** Icon of the bottom card */
            String bottomCardIcon,
            /** List of information items and progress indicators to display on the card */
            ArrayList<ProgressInfoItem> infoItems,
            /** Help url for the current page */
            String helpUrl,
            /** Whether the UI is currently cancelable */
            boolean cancelable,
            /** Identifier of the label for the primary button */
            LocalizedStringDescriptor buttonId,
            /** Ssid to be displayed as a suggested connection */
            SsidListItem suggestedSsidItem,
            /** Ssids to display as possible connections */
            ArrayList<SsidListItem> ssidItems,
            /** Identifier of the label for the secondary button */
            LocalizedStringDescriptor secondaryButtonId,
            /** Alert dialog view state */
            AlertDialogViewState alertDialog,

            /** Debug information if available */
            String debugInfo,
            /** The error code reported for either a connection failure or reconnection failure */
            String errorCode,
            /** The support phone number reported for this error */
            String supportPhone) {
        mConfiguration = configuration;
        mIsProcessing = isProcessing;
        mHeaderId = headerId;
        mSubheaderId = subheaderId;
        mDescriptionHeaderId = descriptionHeaderId;
        mInfoScreenDescriptor = infoScreenDescriptor;
        mBottomCardText = bottomCardText;
        mBottomCardIcon = bottomCardIcon;
        mInfoItems = infoItems;
        mHelpUrl = helpUrl;
        mCancelable = cancelable;
        mButtonId = buttonId;
        mSuggestedSsidItem = suggestedSsidItem;
        mSsidItems = ssidItems;
        mSecondaryButtonId = secondaryButtonId;
        mAlertDialog = alertDialog;
        mDebugInfo = debugInfo;
        mErrorCode = errorCode;
        mSupportPhone = supportPhone;
    }
    public String getConfiguration() { return mConfiguration; }
    public boolean getIsProcessing() { return mIsProcessing; }
    public LocalizedStringDescriptor getHeaderId() { return mHeaderId; }
    public LocalizedStringDescriptor getSubheaderId() { return mSubheaderId; }
    public LocalizedStringDescriptor getDescriptionHeaderId() { return mDescriptionHeaderId; }
    public InfoScreenDescriptor getInfoScreenDescriptor() { return mInfoScreenDescriptor; }
    public LocalizedStringDescriptor getBottomCardText() { return mBottomCardText; }
    public String getBottomCardIcon() { return mBottomCardIcon; }
    /**
     * Returns the stored list object itself, not a copy. Adding or removing items here changes
     * this state's equality and hash.
     */
    public ArrayList<ProgressInfoItem> getInfoItems() { return mInfoItems; }
    public String getHelpUrl() { return mHelpUrl; }
    public boolean getCancelable() { return mCancelable; }
    public LocalizedStringDescriptor getButtonId() { return mButtonId; }
    public SsidListItem getSuggestedSsidItem() { return mSuggestedSsidItem; }
    /**
     * Same sharing rule as getInfoItems: this is the list passed to the constructor, and mutating
     * it alters this instance.
     */
    public ArrayList<SsidListItem> getSsidItems() { return mSsidItems; }
    public LocalizedStringDescriptor getSecondaryButtonId() { return mSecondaryButtonId; }
    public AlertDialogViewState getAlertDialog() { return mAlertDialog; }
    public String getDebugInfo() { return mDebugInfo; }
    public String getErrorCode() { return mErrorCode; }
    public String getSupportPhone() { return mSupportPhone; }

    /**
     * Package-private and final. Code in the same package can read these directly, but no field
     * can be reassigned after construction. Mutable contents, such as the lists, can still change.
     */
    final String mConfiguration;
    final boolean mIsProcessing;
    final LocalizedStringDescriptor mHeaderId;
    final LocalizedStringDescriptor mSubheaderId;
    final LocalizedStringDescriptor mDescriptionHeaderId;
    final InfoScreenDescriptor mInfoScreenDescriptor;
    final LocalizedStringDescriptor mBottomCardText;
    final String mBottomCardIcon;
    final ArrayList<ProgressInfoItem> mInfoItems;
    final String mHelpUrl;
    final boolean mCancelable;
    final LocalizedStringDescriptor mButtonId;
    final SsidListItem mSuggestedSsidItem;
    final ArrayList<SsidListItem> mSsidItems;
    final LocalizedStringDescriptor mSecondaryButtonId;
    final AlertDialogViewState mAlertDialog;

    final String mDebugInfo;
    final String mErrorCode;
    final String mSupportPhone;

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false instead of throwing. Because
        // the class is final, no subclass can break symmetry.
        if (!(o instanceof ProvisioningViewState))
            return false;
        ProvisioningViewState other = (ProvisioningViewState)o;
        // Each nullable field follows one pattern: both null counts as equal, and if this side is
        // null while the other is not, the result is false. Otherwise the field's own equals
        // decides. mConfiguration and mHeaderId skip this guard, so a null on this side throws
        // NullPointerException. Conditions are chained with &&, so comparison stops at the first
        // field that differs.
        return this.mConfiguration.equals(other.mConfiguration)
            && this.mIsProcessing == other.mIsProcessing
            && this.mHeaderId.equals(other.mHeaderId)
            && (this.mSubheaderId == null && other.mSubheaderId == null
            || this.mSubheaderId != null && this.mSubheaderId.equals(other.mSubheaderId))
            && (this.mDescriptionHeaderId == null && other.mDescriptionHeaderId == null
            || this.mDescriptionHeaderId != null && this.mDescriptionHeaderId.equals(other.mDescriptionHeaderId))
            && (this.mInfoScreenDescriptor == null && other.mInfoScreenDescriptor == null
            || this.mInfoScreenDescriptor != null && this.mInfoScreenDescriptor.equals(other.mInfoScreenDescriptor))
            && (this.mBottomCardText == null && other.mBottomCardText == null
            || this.mBottomCardText != null && this.mBottomCardText.equals(other.mBottomCardText))
            && (this.mBottomCardIcon == null && other.mBottomCardIcon == null
            || this.mBottomCardIcon != null && this.mBottomCardIcon.equals(other.mBottomCardIcon))
            && (this.mInfoItems == null && other.mInfoItems == null
            || this.mInfoItems != null && this.mInfoItems.equals(other.mInfoItems))
            && (this.mHelpUrl == null && other.mHelpUrl == null
            || this.mHelpUrl != null && this.mHelpUrl.equals(other.mHelpUrl))
            && this.mCancelable == other.mCancelable
            && (this.mButtonId == null && other.mButtonId == null
            || this.mButtonId != null && this.mButtonId.equals(other.mButtonId))
            && (this.mSuggestedSsidItem == null && other.mSuggestedSsidItem == null
            || this.mSuggestedSsidItem != null && this.mSuggestedSsidItem.equals(other.mSuggestedSsidItem))
            && (this.mSsidItems == null && other.mSsidItems == null
            || this.mSsidItems != null && this.mSsidItems.equals(other.mSsidItems))
            && (this.mSecondaryButtonId == null && other.mSecondaryButtonId == null
            || this.mSecondaryButtonId != null && this.mSecondaryButtonId.equals(other.mSecondaryButtonId))
            && (this.mAlertDialog == null && other.mAlertDialog == null
            || this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog))
            && (this.mDebugInfo == null && other.mDebugInfo == null
            || this.mDebugInfo != null && this.mDebugInfo.equals(other.mDebugInfo))
            && (this.mErrorCode == null && other.mErrorCode == null
            || this.mErrorCode != null && this.mErrorCode.equals(other.mErrorCode))
            && (this.mSupportPhone == null && other.mSupportPhone == null
            || this.mSupportPhone != null && this.mSupportPhone.equals(other.mSupportPhone));
    }

    @Override
    public int hashCode() {
        // Folds every field that equals compares into one int, so equal states always produce
        // equal hashes. Each step computes result = 31 * result + fieldHash, and int overflow
        // simply wraps. Example: the first step gives 31 * 17 = 527 plus the configuration hash. A
        // null field adds 0 but the running value is still multiplied by 31, so field order
        // affects the result.
        int result = 17;
        result = 31 * result + mConfiguration.hashCode();
        // Booleans contribute 1 for true and 0 for false. For example, the states with processing
        // on and processing off differ by exactly 1 at this step, before later multiplications
        // spread that difference.
        result = 31 * result + (mIsProcessing ? 1 : 0);
        result = 31 * result + mHeaderId.hashCode();
        result = 31 * result + (mSubheaderId == null ? 0 : mSubheaderId.hashCode());
        result = 31 * result + (mDescriptionHeaderId == null ? 0 : mDescriptionHeaderId.hashCode());
        result = 31 * result + (mInfoScreenDescriptor == null ? 0 : mInfoScreenDescriptor.hashCode());
        result = 31 * result + (mBottomCardText == null ? 0 : mBottomCardText.hashCode());
        result = 31 * result + (mBottomCardIcon == null ? 0 : mBottomCardIcon.hashCode());
        result = 31 * result + (mInfoItems == null ? 0 : mInfoItems.hashCode());
        result = 31 * result + (mHelpUrl == null ? 0 : mHelpUrl.hashCode());
        result = 31 * result + (mCancelable ? 1 : 0);
        // The stray space before .hashCode() has no effect; this is the same null-guarded call
        // used for the other fields.
        result = 31 * result + (mButtonId == null ? 0 : mButtonId .hashCode());
        result = 31 * result + (mSuggestedSsidItem == null ? 0 : mSuggestedSsidItem .hashCode());
        result = 31 * result + (mSsidItems == null ? 0 : mSsidItems .hashCode());
        result = 31 * result + (mSecondaryButtonId == null ? 0 : mSecondaryButtonId.hashCode());
        result = 31 * result + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        result = 31 * result + (mDebugInfo == null ? 0 : mDebugInfo.hashCode());
        result = 31 * result + (mErrorCode == null ? 0 : mErrorCode.hashCode());
        result = 31 * result + (mSupportPhone == null ? 0 : mSupportPhone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" for any null field and otherwise uses each field's
        // own toString. The output includes mDebugInfo, mErrorCode and mSupportPhone verbatim, so
        // logging this string writes those values out as well.
        return "ProvisioningViewState{"
            + "mConfiguration=" + mConfiguration
            + ",mIsProcessing=" + mIsProcessing
            + ",mHeaderId=" + mHeaderId
            + ",mSubheaderId=" + mSubheaderId
            + ",mDescriptionHeaderId=" + mDescriptionHeaderId
            + ",mInfoScreenDescriptor=" + mInfoScreenDescriptor
            + ",mBottomCardText=" + mBottomCardText
            + ",mBottomCardIcon=" + mBottomCardIcon
            + ",mInfoItems=" + mInfoItems
            + ",mHelpUrl=" + mHelpUrl
            + ",mCancelable=" + mCancelable
            + ",mButtonId=" + mButtonId
            + ",mSuggestedSsidItem=" + mSuggestedSsidItem
            + ",mSsidItems=" + mSsidItems
            + ",mSecondaryButtonId=" + mSecondaryButtonId
            + ",mAlertDialog=" + mAlertDialog
            + ",mDebugInfo=" + mDebugInfo
            + ",mErrorCode=" + mErrorCode
            + ",mSupportPhone=" + mSupportPhone
            + "}";
    }
}
