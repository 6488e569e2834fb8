/*
 * Holds one snapshot of the add-robot screen. A configuration string names the layout that
 * applies, and localized header, error and tips text go with it. It also carries an optional help
 * icon and visual id, a list of robot items, an optional alert dialog and two button labels. Only
 * configuration, header and items are required. equals and hashCode treat the other eight fields
 * as nullable and compare all eleven by value.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Describes states related to searching/adding a robot to the system.
 */
public final class AddRobotViewState {
    /**
     * These are the values mConfiguration is expected to carry; nothing in this class checks the
     * constructor argument against them.
     */
    public static final String ROBOT_TYPE_ITEMS_LIST_CONFIGURATION = "robotTypeItemsList";
    public static final String ROBOT_ITEMS_LIST_CONFIGURATION = "robotItemsList";
    public static final String ROBOT_SEARCHING_CONFIGURATION = "robotSearching";
    public static final String SHOW_AGREEMENT_CONFIGURATION = "showAgreement";
    public static final String CHECK_AGREEMENT_CONFIGURATION = "checkAgreement";
    public static final String APP_FLIP_ALERT_CONFIGURATION = "appFlipAlert";
    public static final String INFO_CONFIGURATION = "info";
    public static final String BUG_REPORT_CONFIGURATION = "bugreport";

    /**
     * Compared by string content, so any string equal to one of the constants matches, even if it
     * is a different instance.
     */
    final String mConfiguration;

    /**
     * Required, since equals and hashCode call it without a null check. The three tips and error
     * descriptors that follow may be null.
     */
    final LocalizedStringDescriptor mHeader;

    final LocalizedStringDescriptor mErrorDescription;

    final LocalizedStringDescriptor mTipsHeader;

    final LocalizedStringDescriptor mTipsBody;

    final String mHelpIconId;

    /**
     * Required, and compared element by element in order through ArrayList.equals.
     */
    final ArrayList<RobotListItem> mItems;

    /**
     * May be null when no dialog is shown. When present, it is compared through
     * AlertDialogViewState's own value-based equals.
     */
    final AlertDialogViewState mAlertDialog;

    final String mVisualId;

    final LocalizedStringDescriptor mLinkButtonId;

    final LocalizedStringDescriptor mPrimaryButtonId;

    /**
     * Assigns the arguments as given. Passing null for configuration, header or items still builds
     * an object, but its equals and hashCode then throw NullPointerException.
     */
    public AddRobotViewState(
            String configuration,
            LocalizedStringDescriptor header,
            LocalizedStringDescriptor errorDescription,
            LocalizedStringDescriptor tipsHeader,
            LocalizedStringDescriptor tipsBody,
            String helpIconId,
            ArrayList<RobotListItem> items,
            AlertDialogViewState alertDialog,
            String visualId,
            LocalizedStringDescriptor linkButtonId,
            LocalizedStringDescriptor primaryButtonId) {
        this.mConfiguration = configuration;
        this.mHeader = header;
        this.mErrorDescription = errorDescription;
        this.mTipsHeader = tipsHeader;
        this.mTipsBody = tipsBody;
        this.mHelpIconId = helpIconId;
        this.mItems = items;
        this.mAlertDialog = alertDialog;
        this.mVisualId = visualId;
        this.mLinkButtonId = linkButtonId;
        this.mPrimaryButtonId = primaryButtonId;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public LocalizedStringDescriptor getHeader() {
        return this.mHeader;
    }

    public LocalizedStringDescriptor getErrorDescription() {
        return this.mErrorDescription;
    }

    public LocalizedStringDescriptor getTipsHeader() {
        return this.mTipsHeader;
    }

    public LocalizedStringDescriptor getTipsBody() {
        return this.mTipsBody;
    }

    public String getHelpIconId() {
        return this.mHelpIconId;
    }

    /**
     * Returns the stored list, not a copy, so edits made by a caller alter this state's equality
     * and hash.
     */
    public ArrayList<RobotListItem> getItems() {
        return this.mItems;
    }

    public AlertDialogViewState getAlertDialog() {
        return this.mAlertDialog;
    }

    public String getVisualId() {
        return this.mVisualId;
    }

    public LocalizedStringDescriptor getLinkButtonId() {
        return this.mLinkButtonId;
    }

    public LocalizedStringDescriptor getPrimaryButtonId() {
        return this.mPrimaryButtonId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddRobotViewState)) {
            return false;
        }
        AddRobotViewState other = (AddRobotViewState) obj;
        // The required configuration and header are checked first, and a mismatch stops the check
        // there. For each optional field, two nulls match, while a null against a value fails.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mHeader.equals(other.mHeader)
                && ((this.mErrorDescription == null && other.mErrorDescription == null)
                || (this.mErrorDescription != null && this.mErrorDescription.equals(other.mErrorDescription)))
                && ((this.mTipsHeader == null && other.mTipsHeader == null)
                || (this.mTipsHeader != null && this.mTipsHeader.equals(other.mTipsHeader)))
                && ((this.mTipsBody == null && other.mTipsBody == null)
                || (this.mTipsBody != null && this.mTipsBody.equals(other.mTipsBody)))
                && ((this.mHelpIconId == null && other.mHelpIconId == null)
                || (this.mHelpIconId != null && this.mHelpIconId.equals(other.mHelpIconId)))
                && this.mItems.equals(other.mItems)
                && ((this.mAlertDialog == null && other.mAlertDialog == null)
                || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)))
                && ((this.mVisualId == null && other.mVisualId == null)
                || (this.mVisualId != null && this.mVisualId.equals(other.mVisualId)))
                && ((this.mLinkButtonId == null && other.mLinkButtonId == null)
                || (this.mLinkButtonId != null && this.mLinkButtonId.equals(other.mLinkButtonId)))
                && ((this.mPrimaryButtonId == null && other.mPrimaryButtonId == null)
                || (this.mPrimaryButtonId != null && this.mPrimaryButtonId.equals(other.mPrimaryButtonId)));
    }

    @Override
    public int hashCode() {
        // Each field folds in as h * 31 + hash, starting from 17, and a null field just multiplies
        // by 31. This keeps hashCode consistent with equals, which treats two nulls as equal.
        int h = 17;
        h = h * 31 + this.mConfiguration.hashCode();
        h = h * 31 + this.mHeader.hashCode();
        h = h * 31 + (this.mErrorDescription == null ? 0 : this.mErrorDescription.hashCode());
        h = h * 31 + (this.mTipsHeader == null ? 0 : this.mTipsHeader.hashCode());
        h = h * 31 + (this.mTipsBody == null ? 0 : this.mTipsBody.hashCode());
        h = h * 31 + (this.mHelpIconId == null ? 0 : this.mHelpIconId.hashCode());
        h = h * 31 + this.mItems.hashCode();
        h = h * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        h = h * 31 + (this.mVisualId == null ? 0 : this.mVisualId.hashCode());
        h = h * 31 + (this.mLinkButtonId == null ? 0 : this.mLinkButtonId.hashCode());
        h = h * 31 + (this.mPrimaryButtonId == null ? 0 : this.mPrimaryButtonId.hashCode());
        return h;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order, showing a null field as the text null.
        return "AddRobotViewState{"
                + "mConfiguration=" + mConfiguration + ","
                + "mHeader=" + mHeader + ","
                + "mErrorDescription=" + mErrorDescription + ","
                + "mTipsHeader=" + mTipsHeader + ","
                + "mTipsBody=" + mTipsBody + ","
                + "mHelpIconId=" + mHelpIconId + ","
                + "mItems=" + mItems + ","
                + "mAlertDialog=" + mAlertDialog + ","
                + "mVisualId=" + mVisualId + ","
                + "mLinkButtonId=" + mLinkButtonId + ","
                + "mPrimaryButtonId=" + mPrimaryButtonId
                + "}";
    }
}
