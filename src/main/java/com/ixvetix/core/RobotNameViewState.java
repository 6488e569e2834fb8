/*
 * Holds an immutable set of values for a robot-name view: title, description and entry-title
 * descriptors, an image id, a name placeholder, primary-button state, whether it can be cancelled,
 * and an optional alert dialog. The constructor sets every field once and the getters only return
 * them. equals, hashCode and toString each walk the same ten fields in the same order. Two states
 * built from equal values therefore compare equal and hash alike.
 */
package com.ixvetix.core;

public final class RobotNameViewState {
    /**
     * A ready-made value for the configuration field; equals compares configurations by content,
     * so any equal string matches it too.
     */
    public static final String ENTER_NAME_CONFIGURATION = "EnterName";

    /**
     * Compared and hashed without a null check, so it must be non-null whenever equals or hashCode
     * runs.
     */
    final String mConfiguration;
    final LocalizedStringDescriptor mTitleId;
    final LocalizedStringDescriptor mDescriptionId;
    final LocalizedStringDescriptor mEnterRobotNameTitleId;
    /**
     * Like mConfiguration, dereferenced directly in equals and hashCode, so it must be non-null.
     */
    final String mImageId;
    final String mRobotNamePlaceholder;
    final boolean mPrimaryButtonEnabled;
    final LocalizedStringDescriptor mPrimaryButtonId;
    final boolean mCancelable;
    final AlertDialogViewState mAlertDialog;

    /**
     * Stores each argument as given, with no copying or validation; the descriptors, placeholder
     * and alert dialog may be null, while configuration and imageId must not be.
     */
    public RobotNameViewState(final String configuration,
                              final LocalizedStringDescriptor titleId,
                              final LocalizedStringDescriptor descriptionId,
                              final LocalizedStringDescriptor enterRobotNameTitleId,
                              final String imageId,
                              final String robotNamePlaceholder,
                              final boolean primaryButtonEnabled,
                              final LocalizedStringDescriptor primaryButtonId,
                              final boolean cancelable,
                              final AlertDialogViewState alertDialog) {
        mConfiguration = configuration;
        mTitleId = titleId;
        mDescriptionId = descriptionId;
        mEnterRobotNameTitleId = enterRobotNameTitleId;
        mImageId = imageId;
        mRobotNamePlaceholder = robotNamePlaceholder;
        mPrimaryButtonEnabled = primaryButtonEnabled;
        mPrimaryButtonId = primaryButtonId;
        mCancelable = cancelable;
        mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public LocalizedStringDescriptor getTitleId() {
        return mTitleId;
    }

    public LocalizedStringDescriptor getDescriptionId() {
        return mDescriptionId;
    }

    public LocalizedStringDescriptor getEnterRobotNameTitleId() {
        return mEnterRobotNameTitleId;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getRobotNamePlaceholder() {
        return mRobotNamePlaceholder;
    }

    public boolean getPrimaryButtonEnabled() {
        return mPrimaryButtonEnabled;
    }

    public LocalizedStringDescriptor getPrimaryButtonId() {
        return mPrimaryButtonId;
    }

    public boolean getCancelable() {
        return mCancelable;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so comparing with null returns false; the class is final,
        // so no subclass can make the comparison one-sided.
        if (!(other instanceof RobotNameViewState)) {
            return false;
        }
        RobotNameViewState lhs = this;
        RobotNameViewState rhs = (RobotNameViewState) other;
        if (!lhs.mConfiguration.equals(rhs.mConfiguration)) {
            return false;
        }
        // Null-safe check repeated for each nullable field below: two nulls match, a null against
        // a non-null does not, otherwise the field's own equals decides.
        if (!(lhs.mTitleId == null && rhs.mTitleId == null || lhs.mTitleId != null && lhs.mTitleId.equals(rhs.mTitleId))) {
            return false;
        }
        if (!(lhs.mDescriptionId == null && rhs.mDescriptionId == null || lhs.mDescriptionId != null && lhs.mDescriptionId.equals(rhs.mDescriptionId))) {
            return false;
        }
        if (!(lhs.mEnterRobotNameTitleId == null && rhs.mEnterRobotNameTitleId == null || lhs.mEnterRobotNameTitleId != null && lhs.mEnterRobotNameTitleId.equals(rhs.mEnterRobotNameTitleId))) {
            return false;
        }
        if (!lhs.mImageId.equals(rhs.mImageId)) {
            return false;
        }
        if (!(lhs.mRobotNamePlaceholder == null && rhs.mRobotNamePlaceholder == null || lhs.mRobotNamePlaceholder != null && lhs.mRobotNamePlaceholder.equals(rhs.mRobotNamePlaceholder))) {
            return false;
        }
        if (lhs.mPrimaryButtonEnabled != rhs.mPrimaryButtonEnabled) {
            return false;
        }
        if (!(lhs.mPrimaryButtonId == null && rhs.mPrimaryButtonId == null || lhs.mPrimaryButtonId != null && lhs.mPrimaryButtonId.equals(rhs.mPrimaryButtonId))) {
            return false;
        }
        if (lhs.mCancelable != rhs.mCancelable) {
            return false;
        }
        if (!(lhs.mAlertDialog == null && rhs.mAlertDialog == null || lhs.mAlertDialog != null && lhs.mAlertDialog.equals(rhs.mAlertDialog))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and folds each field in equals order as hash*31 + fieldHash, using 0 for
        // null and 1 or 0 for booleans; after the first step the value is 527 plus the
        // configuration hash, and int overflow simply wraps.
        int hash = 17;
        hash = hash * 31 + mConfiguration.hashCode();
        hash = hash * 31 + (mTitleId == null ? 0 : mTitleId.hashCode());
        hash = hash * 31 + (mDescriptionId == null ? 0 : mDescriptionId.hashCode());
        hash = hash * 31 + (mEnterRobotNameTitleId == null ? 0 : mEnterRobotNameTitleId.hashCode());
        hash = hash * 31 + mImageId.hashCode();
        hash = hash * 31 + (mRobotNamePlaceholder == null ? 0 : mRobotNamePlaceholder.hashCode());
        hash = hash * 31 + (mPrimaryButtonEnabled ? 1 : 0);
        hash = hash * 31 + (mPrimaryButtonId == null ? 0 : mPrimaryButtonId.hashCode());
        hash = hash * 31 + (mCancelable ? 1 : 0);
        hash = hash * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // Lists every field as name=value, separated by commas without spaces; null fields print
        // as null.
        return "RobotNameViewState{" +
                "mConfiguration=" + mConfiguration +
                "," + "mTitleId=" + mTitleId +
                "," + "mDescriptionId=" + mDescriptionId +
                "," + "mEnterRobotNameTitleId=" + mEnterRobotNameTitleId +
                "," + "mImageId=" + mImageId +
                "," + "mRobotNamePlaceholder=" + mRobotNamePlaceholder +
                "," + "mPrimaryButtonEnabled=" + mPrimaryButtonEnabled +
                "," + "mPrimaryButtonId=" + mPrimaryButtonId +
                "," + "mCancelable=" + mCancelable +
                "," + "mAlertDialog=" + mAlertDialog +
                "}";
    }
}
