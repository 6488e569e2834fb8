/*
 * Holds the permissions screen's content for one configuration: an image id, localized header,
 * subheader and description, two button labels, a cancelable flag and an optional alert dialog.
 * The configuration values appear as constants, but the constructor accepts any string. Equality
 * and hashing cover every field. Configuration and header are dereferenced directly and must be
 * non-null. The other reference fields may be null, and a null matches only another null.
 */
package com.ixvetix.core;

/**
The view state for the Permissions view.
*/
public final class PermissionsViewState {
    /**
     * The stored text does not always follow the constant's name. TRANSPARENT_VIEW_CONFIGURATION
     * keeps the word Configuration in its value while the others drop it, so compare against the
     * constants instead of retyping the strings.
     */
    public static final String CHECKING_PERMISSIONS_CONFIGURATION = "CheckingPermissions";
    public static final String TRANSPARENT_VIEW_CONFIGURATION = "TransparentViewConfiguration";
    public static final String SHOW_DIALOG_CONFIGURATION = "ShowDialog";
    public static final String INFO_CONFIGURATION = "Info";
    public static final String GO_TO_APP_INFO_CONFIGURATION = "GoToAppInfo";
    public static final String GO_TO_PHONE_SETTINGS_CONFIGURATION = "GoToPhoneSettings";

    /**
     * This field is dereferenced in both equals and hashCode, so it must not be null.
     */
    final String mConfiguration;
    /**
    The id for the graphic for the header area.
    */
    final String mImageId;
    /**
    The header text id.
    */
    final LocalizedStringDescriptor mHeaderId;
    /**
    The subhead text id.
    */
    final LocalizedStringDescriptor mSubheaderId;
    /**
    The description text id.
    */
    final LocalizedStringDescriptor mDescriptionId;
    /**
    Whether the view is cancelable.
    */
    final boolean mCancelable;
    /**
    The button text id.
    */
    final LocalizedStringDescriptor mButtonId;
    /**
    The secondary button text id.
    */
    final LocalizedStringDescriptor mSecondaryButtonId;
    /**
    The alert dialog to show on permissions view
    */
    final AlertDialogViewState mAlertDialog;

    /**
     * Every argument is stored as given, with no null or range checks. A null headerId is accepted
     * here, but equals and hashCode throw on it later.
     */
    public PermissionsViewState(String configuration, String imageId,
            LocalizedStringDescriptor headerId, LocalizedStringDescriptor subheaderId,
            LocalizedStringDescriptor descriptionId, boolean cancelable,
            LocalizedStringDescriptor buttonId, LocalizedStringDescriptor secondaryButtonId,
            AlertDialogViewState alertDialog) {
        this.mConfiguration = configuration;
        this.mImageId = imageId;
        this.mHeaderId = headerId;
        this.mSubheaderId = subheaderId;
        this.mDescriptionId = descriptionId;
        this.mCancelable = cancelable;
        this.mButtonId = buttonId;
        this.mSecondaryButtonId = secondaryButtonId;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public String getImageId() {
        return this.mImageId;
    }

    public LocalizedStringDescriptor getHeaderId() {
        return this.mHeaderId;
    }

    public LocalizedStringDescriptor getSubheaderId() {
        return this.mSubheaderId;
    }

    public LocalizedStringDescriptor getDescriptionId() {
        return this.mDescriptionId;
    }

    public boolean getCancelable() {
        return this.mCancelable;
    }

    public LocalizedStringDescriptor getButtonId() {
        return this.mButtonId;
    }

    public LocalizedStringDescriptor getSecondaryButtonId() {
        return this.mSecondaryButtonId;
    }

    public AlertDialogViewState getAlertDialog() {
        return this.mAlertDialog;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PermissionsViewState)) {
            return false;
        }

        PermissionsViewState o = (PermissionsViewState) other;
        // Only configuration and header use plain equals. Every other reference field passes when
        // both sides are null or when this side's value equals the other's. The cancelable flag is
        // compared by value.
        return this.mConfiguration.equals(o.mConfiguration)
                && (this.mImageId == null && o.mImageId == null
                        || this.mImageId != null && this.mImageId.equals(o.mImageId))
                && this.mHeaderId.equals(o.mHeaderId)
                && (this.mSubheaderId == null && o.mSubheaderId == null
                        || this.mSubheaderId != null
                                && this.mSubheaderId.equals(o.mSubheaderId))
                && (this.mDescriptionId == null && o.mDescriptionId == null
                        || this.mDescriptionId != null
                                && this.mDescriptionId.equals(o.mDescriptionId))
                && this.mCancelable == o.mCancelable
                && (this.mButtonId == null && o.mButtonId == null
                        || this.mButtonId != null && this.mButtonId.equals(o.mButtonId))
                && (this.mSecondaryButtonId == null && o.mSecondaryButtonId == null
                        || this.mSecondaryButtonId != null
                                && this.mSecondaryButtonId.equals(o.mSecondaryButtonId))
                && (this.mAlertDialog == null && o.mAlertDialog == null
                        || this.mAlertDialog != null && this.mAlertDialog.equals(o.mAlertDialog));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mConfiguration.hashCode();
        hashCode = hashCode * 31 + (this.mImageId == null ? 0 : this.mImageId.hashCode());
        // The header is hashed without a null guard, matching the direct equals call on it.
        hashCode = hashCode * 31 + this.mHeaderId.hashCode();
        hashCode = hashCode * 31 + (this.mSubheaderId == null ? 0 : this.mSubheaderId.hashCode());
        hashCode = hashCode * 31
                + (this.mDescriptionId == null ? 0 : this.mDescriptionId.hashCode());
        // The flag folds in as 1 or 0, and three more fields follow it. Two states that differ
        // only in cancelable therefore have hashes 31*31*31 = 29791 apart.
        hashCode = hashCode * 31 + (this.mCancelable ? 1 : 0);
        hashCode = hashCode * 31 + (this.mButtonId == null ? 0 : this.mButtonId.hashCode());
        hashCode = hashCode * 31
                + (this.mSecondaryButtonId == null ? 0 : this.mSecondaryButtonId.hashCode());
        // A null alert dialog adds 0, the same as an alert dialog whose hashCode is 0, so the hash
        // alone cannot tell these two cases apart.
        hashCode = hashCode * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text "null", so every field always
        // appears.
        return "PermissionsViewState{"
                + "mConfiguration=" + mConfiguration + ","
                + "mImageId=" + mImageId + ","
                + "mHeaderId=" + mHeaderId + ","
                + "mSubheaderId=" + mSubheaderId + ","
                + "mDescriptionId=" + mDescriptionId + ","
                + "mCancelable=" + mCancelable + ","
                + "mButtonId=" + mButtonId + ","
                + "mSecondaryButtonId=" + mSecondaryButtonId + ","
                + "mAlertDialog=" + mAlertDialog
                + "}";
    }
}
