/*
 * Holds an immutable snapshot of the beta feature screen as three final fields set once in the
 * constructor, with value-based equals, hashCode and toString, so two snapshots with the same
 * contents compare equal.
 */
package com.ixvetix.core;

/** BetaFeatureViewState record. */
public final class BetaFeatureViewState {
    /*package*/ final String mConfiguration;
    /*package*/ final boolean mIsUpdateInProgress;
    /*package*/ final AlertDialogViewState mAlertDialog;

    public BetaFeatureViewState(
            String configuration,
            boolean isUpdateInProgress,
            AlertDialogViewState alertDialog) {
        // No checks or copies: nulls are accepted and the dialog object is stored as given.
        this.mConfiguration = configuration;
        this.mIsUpdateInProgress = isUpdateInProgress;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public boolean getIsUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BetaFeatureViewState)) {
            return false;
        }
        BetaFeatureViewState other = (BetaFeatureViewState) obj;
        // Two null fields count as equal, and instanceof makes equals(null) false; the alert
        // dialog compares through its own equals.
        return ((this.mConfiguration == null && other.mConfiguration == null) || (this.mConfiguration != null && this.mConfiguration.equals(other.mConfiguration))) &&
                this.mIsUpdateInProgress == other.mIsUpdateInProgress &&
                ((this.mAlertDialog == null && other.mAlertDialog == null) || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        // Folds the fields in order as hash*31 plus each part; with configuration null, update in
        // progress and no dialog: 17*31=527, 527*31+1=16338, 16338*31=506478.
        int hash = 17;
        hash = hash * 31 + (mConfiguration == null ? 0 : mConfiguration.hashCode());
        hash = hash * 31 + (mIsUpdateInProgress ? 1 : 0);
        hash = hash * 31 + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "BetaFeatureViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mIsUpdateInProgress=" + mIsUpdateInProgress + "," +
                "mAlertDialog=" + mAlertDialog +
                "}";
    }
}
