/*
 * Immutable value holder for what the home address page renders: a configuration string, four text
 * ids, optional location data, two flags and an optional alert. All fields are set once in the
 * constructor and read through getters. The methods equals, hashCode and toString each cover the
 * same nine fields in the same order, so two states built from equal arguments compare equal and
 * hash alike.
 */
package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * HomeAddress view state containing information needed
 * to render the HomeAddress page
 */
public final class HomeAddressViewState {
    /**
     * The constructor does not check that a configuration is one of these three values, so any
     * string is stored and compared as it is.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String ALERT_DIALOG_CONFIGURATION = "AlertDialog";

    /**
     * Type of view state configuration
     * with data related to that configuration to display.
     * Depending on the change, some view state fields
     * may experience no change at all
     */
    @NotNull
    final String mConfiguration;

    /**
     * Page's title
     */
    @NotNull
    final String mViewTitleId;

    /**
     * Page's description
     */
    @NotNull
    final String mViewDescriptionId;

    /**
     * Page's address text field's hint
     */
    @NotNull
    final String mAddressTextFieldHintId;

    /**
     * Action button title id
     */
    @NotNull
    final String mSaveButtonTextId;

    /**
     * Location's data including the address to display
     * and the number of places that are geo-enabled
     * <p>
     * Only present if READY_CONFIGURATION config
     */
    @Nullable
    final LocationRegionItem mLocationData;

    /**
     * Is update in progress
     * <p>
     * Only present if READY_CONFIGURATION config
     */
    final boolean mIsUpdateInProgress;

    /**
     * ShowCloseButton Button
     * <p>
     * Only present if READY_CONFIGURATION config
     */
    final boolean mShowCloseButton;

    /**
     * Alert display data
     * <p>
     * Only present if ALERT_DIALOG_CONFIGURATION config
     */
    @Nullable
    final AlertDialogViewState mAlertDialog;

    public HomeAddressViewState(
            @NotNull String configuration,
            @NotNull String viewTitleId,
            @NotNull String viewDescriptionId,
            @NotNull String addressTextFieldHintId,
            @NotNull String saveButtonTextId,
            @Nullable LocationRegionItem locationData,
            boolean isUpdateInProgress,
            boolean showCloseButton,
            @Nullable AlertDialogViewState alertDialog
    ) {
        // Each argument is stored as given, with no null or consistency checks. A READY state may
        // still carry a null location, and a LOADING state may carry an alert.
        mConfiguration = configuration;
        mViewTitleId = viewTitleId;
        mViewDescriptionId = viewDescriptionId;
        mAddressTextFieldHintId = addressTextFieldHintId;
        mSaveButtonTextId = saveButtonTextId;
        mLocationData = locationData;
        mIsUpdateInProgress = isUpdateInProgress;
        mShowCloseButton = showCloseButton;
        mAlertDialog = alertDialog;
    }

    @NotNull
    public String getConfiguration() {
        return mConfiguration;
    }

    @NotNull
    public String getViewTitleId() {
        return mViewTitleId;
    }

    @NotNull
    public String getViewDescriptionId() {
        return mViewDescriptionId;
    }

    @NotNull
    public String getAddressTextFieldHintId() {
        return mAddressTextFieldHintId;
    }

    @NotNull
    public String getSaveButtonTextId() {
        return mSaveButtonTextId;
    }

    @Nullable
    public LocationRegionItem getLocationData() {
        return mLocationData;
    }

    public boolean getIsUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    public boolean getShowCloseButton() {
        return mShowCloseButton;
    }

    @Nullable
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }


    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and any other type, so equals(null) returns false instead of
        // throwing. The non-null fields of this object are dereferenced directly, so a state built
        // with null where @NotNull is declared throws NullPointerException here.
        if (!(o instanceof HomeAddressViewState)) {
            return false;
        }
        HomeAddressViewState other = (HomeAddressViewState)o;
        //noinspection SimplifiableIfStatement
        if (!this.mConfiguration.equals(other.mConfiguration) ||
            !this.mViewTitleId.equals(other.mViewTitleId) ||
            !this.mViewDescriptionId.equals(other.mViewDescriptionId) ||
            !this.mAddressTextFieldHintId.equals(other.mAddressTextFieldHintId) ||
            !this.mSaveButtonTextId.equals(other.mSaveButtonTextId) ||
            (this.mLocationData == null && other.mLocationData != null) ||
            (this.mLocationData != null && !this.mLocationData.equals(other.mLocationData)) ||
            this.mIsUpdateInProgress != other.mIsUpdateInProgress ||
            this.mShowCloseButton != other.mShowCloseButton ||
            (this.mAlertDialog == null && other.mAlertDialog != null) ||
            (this.mAlertDialog != null && !this.mAlertDialog.equals(other.mAlertDialog))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes accumulate with 17 and 31 in field order, and int overflow wraps silently. Take
        // two states that differ only in mShowCloseButton, false versus true. After the flag step
        // their values differ by 1, and the final step multiplies by 31, so the two hashes differ
        // by 31 modulo 2^32.
        int r = 17;
        r = 31 * r + mConfiguration.hashCode();
        r = 31 * r + mViewTitleId.hashCode();
        r = 31 * r + mViewDescriptionId.hashCode();
        r = 31 * r + mAddressTextFieldHintId.hashCode();
        r = 31 * r + mSaveButtonTextId.hashCode();
        r = 31 * r + (mLocationData == null ? 0 : mLocationData.hashCode());
        r = 31 * r + (mIsUpdateInProgress ? 1 : 0);
        r = 31 * r + (mShowCloseButton ? 1 : 0);
        r = 31 * r + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return r;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, separated by commas. String concatenation renders a
        // null location or alert as the text null, and nested objects use their own toString.
        String r = "HomeAddressViewState{";
        r += "mConfiguration=" + mConfiguration + ",";
        r += "mViewTitleId=" + mViewTitleId + ",";
        r += "mViewDescriptionId=" + mViewDescriptionId + ",";
        r += "mAddressTextFieldHintId=" + mAddressTextFieldHintId + ",";
        r += "mSaveButtonTextId=" + mSaveButtonTextId + ",";
        r += "mLocationData=" + mLocationData + ",";
        r += "mIsUpdateInProgress=" + mIsUpdateInProgress + ",";
        r += "mShowCloseButton=" + mShowCloseButton + ",";
        r += "mAlertDialog=" + mAlertDialog;
        return r + "}";
    }
}
