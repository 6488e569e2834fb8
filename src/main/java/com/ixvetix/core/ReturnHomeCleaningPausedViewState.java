/*
 * Holds everything a paused Return Home screen shows: a configuration string naming its form,
 * header, image, body text, remaining region names, layout and progress flags, button text ids and
 * an optional alert dialog. Configuration, image id, body text and primary button id are required,
 * because equals and hashCode dereference them. Header, regions, secondary button id and alert
 * dialog are null-aware, with two nulls counted as equal. hashCode walks the same ten fields in
 * the same order as equals, so equal states hash alike.
 */
package com.ixvetix.core;

import java.util.ArrayList;

// View state for Return Home cleaning paused behavior.
@SuppressWarnings("UnusedDeclaration")
public final class ReturnHomeCleaningPausedViewState {
    
    /**
     * Compared with String.equals, so any string equal to one of the constants below matches, not
     * only the constant instances themselves.
     */
    final String mConfiguration;

    /**
     * The two configuration values this type declares; nothing in this class checks that
     * mConfiguration is one of them.
     */
    public final static String ALERT_DIALOG_CONFIGURATION = "AlertDialog";
    public final static String READY_CONFIGURATION = "Ready";

    final String mHeaderText;

    final String mImageId;

    /**
     * Must be non-null; equals calls mBodyText.equals and hashCode calls mBodyText.hashCode
     * without a null check.
     */
    final LocalizedStringDescriptor mBodyText;

    /**
     * May be null. The list is kept by reference, so changing its contents after construction
     * changes equals and hashCode results.
     */
    final ArrayList<String> mRegionsLeftToBeCleaned;

    /**
     * Compared with == and hashed as 1 for true, 0 for false.
     */
    final boolean mShouldShowViewInHalfModal;

    final String mPrimaryButtonTextId;

    final String mSecondaryButtonTextId;

    final boolean mIsUpdateInProgress;

    /**
     * May be null; equals treats two null dialogs as equal, and hashCode counts a null dialog as
     * 0.
     */
    final AlertDialogViewState mAlertDialog;

    public ReturnHomeCleaningPausedViewState(
            String configuration,
            String headerText,
            String imageId,
            LocalizedStringDescriptor bodyText,
            ArrayList<String> regionsLeftToBeCleaned,
            boolean shouldShowViewInHalfModal,
            String primaryButtonTextId,
            String secondaryButtonTextId,
            boolean isUpdateInProgress,
            AlertDialogViewState alertDialog) {
        this.mConfiguration = configuration;
        this.mHeaderText = headerText;
        this.mImageId = imageId;
        this.mBodyText = bodyText;
        this.mRegionsLeftToBeCleaned = regionsLeftToBeCleaned;
        this.mShouldShowViewInHalfModal = shouldShowViewInHalfModal;
        this.mPrimaryButtonTextId = primaryButtonTextId;
        this.mSecondaryButtonTextId = secondaryButtonTextId;
        this.mIsUpdateInProgress = isUpdateInProgress;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public String getImageId() {
        return mImageId;
    }

    public LocalizedStringDescriptor getBodyText() {
        return mBodyText;
    }

    public ArrayList<String> getRegionsLeftToBeCleaned() {
        return mRegionsLeftToBeCleaned;
    }

    public boolean getShouldShowViewInHalfModal() {
        return mShouldShowViewInHalfModal;
    }

    public String getPrimaryButtonTextId() {
        return mPrimaryButtonTextId;
    }

    public String getSecondaryButtonTextId() {
        return mSecondaryButtonTextId;
    }

    public boolean getIsUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReturnHomeCleaningPausedViewState)) {
            return false;
        }
        ReturnHomeCleaningPausedViewState other = (ReturnHomeCleaningPausedViewState) obj;

        // Fields are compared in declaration order with short-circuit &&, so the first mismatch
        // stops the check. A null configuration, image id, body text or primary button id on this
        // side throws NullPointerException instead of returning false.
        return this.mConfiguration.equals(other.mConfiguration) && ((this.mHeaderText == null && other.mHeaderText == null) || (this.mHeaderText != null && this.mHeaderText.equals(other.mHeaderText))) && this.mImageId.equals(other.mImageId) && this.mBodyText.equals(other.mBodyText) && ((this.mRegionsLeftToBeCleaned == null && other.mRegionsLeftToBeCleaned == null) || (this.mRegionsLeftToBeCleaned != null && this.mRegionsLeftToBeCleaned.equals(other.mRegionsLeftToBeCleaned))) && this.mShouldShowViewInHalfModal == other.mShouldShowViewInHalfModal && this.mPrimaryButtonTextId.equals(other.mPrimaryButtonTextId) && ((this.mSecondaryButtonTextId == null && other.mSecondaryButtonTextId == null) || (this.mSecondaryButtonTextId != null && this.mSecondaryButtonTextId.equals(other.mSecondaryButtonTextId))) && this.mIsUpdateInProgress == other.mIsUpdateInProgress && ((this.mAlertDialog == null && other.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + this.mConfiguration.hashCode();

        h = 31 * h + (this.mHeaderText == null ? 0 : this.mHeaderText.hashCode());

        h = 31 * h + this.mImageId.hashCode();

        h = 31 * h + this.mBodyText.hashCode();

        h = 31 * h + (this.mRegionsLeftToBeCleaned == null ? 0 : this.mRegionsLeftToBeCleaned.hashCode());

        // A boolean adds 1 or 0. Four more fields follow, each multiplying by 31, so two states
        // that differ only in this flag have hashes that differ by 31⁴ = 923521, modulo int
        // wraparound.
        h = 31 * h + (this.mShouldShowViewInHalfModal ? 1 : 0);

        h = 31 * h + this.mPrimaryButtonTextId.hashCode();

        h = 31 * h + (this.mSecondaryButtonTextId == null ? 0 : this.mSecondaryButtonTextId.hashCode());

        h = 31 * h + (this.mIsUpdateInProgress ? 1 : 0);

        h = 31 * h + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());

        return h;
    }

    @Override
    public String toString() {
        // Lists fields in the same order as equals. The regions list prints through
        // ArrayList.toString, and null fields print as "null".
        return "ReturnHomeCleaningPausedViewState{" +
            "mConfiguration=" + mConfiguration + "," +
            "mHeaderText=" + mHeaderText + "," +
            "mImageId=" + mImageId + "," +
            "mBodyText=" + mBodyText + "," +
            "mRegionsLeftToBeCleaned=" + mRegionsLeftToBeCleaned + "," +
            "mShouldShowViewInHalfModal=" + mShouldShowViewInHalfModal + "," +
            "mPrimaryButtonTextId=" + mPrimaryButtonTextId + "," +
            "mSecondaryButtonTextId=" + mSecondaryButtonTextId + "," +
            "mIsUpdateInProgress=" + mIsUpdateInProgress + "," +
            "mAlertDialog=" + mAlertDialog + "}";
    }
}
