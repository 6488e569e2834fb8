/*
 * Immutable view state for the screen where an automation connection is chosen. The configuration
 * field names the screen's layout, and five string constants are provided for it, though the
 * constructor does not check the field against them. The other fields carry title and text IDs,
 * the connection section list, two flags, and optional dialog, success view and banner states.
 * equals, hashCode and toString cover all eleven fields; configuration, header title ID and
 * section list are used without null checks, while the other object fields are handled as
 * optional.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * View state for selecting an automation connection
 */
public final class SelectAutomationConnectionViewState {
    /**
     * Values for the configuration field; they are Strings, so compare them with equals rather
     * than ==.
     */
    public static final String ERROR_CONFIGURATION = "Error";
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";
    public static final String SETUP_SUCCESS_CONFIGURATION = "SetupSuccess";
    public static final String SWITCH_CONNECTION_CONFIGURATION = "SwitchConnection";

    /**
     * Any string is accepted, including values other than the constants above.
     */
    final String mConfiguration;
    final String mHeaderTitleId;
    final ArrayList<AutomationConnectionSection> mConnectionSectionList;
    final boolean mIsConnectionListUpdating;
    final String mTipDescriptionTextId;
    final String mMoreOptionsTextId;
    final AlertDialogViewState mSwitchConnectionDialog;
    final AutomationSetupSuccessViewState mSetupSuccessViewState;
    final AlertDialogViewState mErrorDialog;
    final BannerDescriptor mAlertBanner;
    final boolean mIsLocationPermissionInsufficient;

    /**
     * Stores every argument as given: the list reference is kept, not copied, so changing that
     * list later also changes this state's equality and hash.
     */
    public SelectAutomationConnectionViewState(
        String configuration,
        String headerTitleId,
        ArrayList<AutomationConnectionSection> connectionSectionList,
        boolean isConnectionListUpdating,
        String tipDescriptionTextId,
        String moreOptionsTextId,
        AlertDialogViewState switchConnectionDialog,
        AutomationSetupSuccessViewState setupSuccessViewState,
        AlertDialogViewState errorDialog,
        BannerDescriptor alertBanner,
        boolean isLocationPermissionInsufficient)
    {
        this.mConfiguration = configuration;
        this.mHeaderTitleId = headerTitleId;
        this.mConnectionSectionList = connectionSectionList;
        this.mIsConnectionListUpdating = isConnectionListUpdating;
        this.mTipDescriptionTextId = tipDescriptionTextId;
        this.mMoreOptionsTextId = moreOptionsTextId;
        this.mSwitchConnectionDialog = switchConnectionDialog;
        this.mSetupSuccessViewState = setupSuccessViewState;
        this.mErrorDialog = errorDialog;
        this.mAlertBanner = alertBanner;
        this.mIsLocationPermissionInsufficient = isLocationPermissionInsufficient;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    /**
     * Returns the stored list itself, so a caller who modifies it also modifies this state.
     */
    public ArrayList<AutomationConnectionSection> getConnectionSectionList() {
        return mConnectionSectionList;
    }

    public boolean getIsConnectionListUpdating() {
        return mIsConnectionListUpdating;
    }

    public String getTipDescriptionTextId() {
        return mTipDescriptionTextId;
    }

    public String getMoreOptionsTextId() {
        return mMoreOptionsTextId;
    }

    public AlertDialogViewState getSwitchConnectionDialog() {
        return mSwitchConnectionDialog;
    }

    public AutomationSetupSuccessViewState getSetupSuccessViewState() {
        return mSetupSuccessViewState;
    }

    public AlertDialogViewState getErrorDialog() {
        return mErrorDialog;
    }

    public BannerDescriptor getAlertBanner() {
        return mAlertBanner;
    }

    public boolean getIsLocationPermissionInsufficient() {
        return mIsLocationPermissionInsufficient;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(obj instanceof SelectAutomationConnectionViewState)) {
            return false;
        }
        SelectAutomationConnectionViewState other = (SelectAutomationConnectionViewState) obj;
                // Configuration, header title ID and section list are compared by calling equals
                // on this object's values, so those three must be non-null here, while the other
                // state's may be null and then compare unequal. The optional fields use a
                // null-safe pattern in which two nulls are equal and a null against a value is
                // not, and booleans compare with ==.
                return this.mConfiguration.equals(other.mConfiguration)
            && this.mHeaderTitleId.equals(other.mHeaderTitleId)
            && this.mConnectionSectionList.equals(other.mConnectionSectionList)
            && this.mIsConnectionListUpdating == other.mIsConnectionListUpdating
            && ((this.mTipDescriptionTextId == null && other.mTipDescriptionTextId == null)  || (this.mTipDescriptionTextId != null && this.mTipDescriptionTextId.equals(other.mTipDescriptionTextId)))
            && ((this.mMoreOptionsTextId == null && other.mMoreOptionsTextId == null)  || (this.mMoreOptionsTextId != null && this.mMoreOptionsTextId.equals(other.mMoreOptionsTextId)))
            && ((this.mSwitchConnectionDialog == null && other.mSwitchConnectionDialog == null)  || (this.mSwitchConnectionDialog != null && this.mSwitchConnectionDialog.equals(other.mSwitchConnectionDialog)))
            && ((this.mSetupSuccessViewState == null && other.mSetupSuccessViewState == null)  || (this.mSetupSuccessViewState != null && this.mSetupSuccessViewState.equals(other.mSetupSuccessViewState)))
            && ((this.mErrorDialog == null && other.mErrorDialog == null)  || (this.mErrorDialog != null && this.mErrorDialog.equals(other.mErrorDialog)))
            && ((this.mAlertBanner == null && other.mAlertBanner == null)  || (this.mAlertBanner != null && this.mAlertBanner.equals(other.mAlertBanner)))
            && this.mIsLocationPermissionInsufficient == other.mIsLocationPermissionInsufficient;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Hashes exactly the fields equals compares, with optional fields adding 0 when null, so
        // states equal by equals get the same hash; int overflow simply wraps, which is fine for a
        // hash.
        hashCode = hashCode * 31 + this.mConfiguration.hashCode();
        hashCode = hashCode * 31 + this.mHeaderTitleId.hashCode();
        hashCode = hashCode * 31 + this.mConnectionSectionList.hashCode();
        // true adds 1 and false adds 0; for example a running value of 100 becomes 100*31+1 = 3101
        // when the flag is true.
        hashCode = hashCode * 31 + (this.mIsConnectionListUpdating ? 1 : 0);
        hashCode = hashCode * 31 + (this.mTipDescriptionTextId == null ? 0 : this.mTipDescriptionTextId.hashCode());
        hashCode = hashCode * 31 + (this.mMoreOptionsTextId == null ? 0 : this.mMoreOptionsTextId.hashCode());
        hashCode = hashCode * 31 + (this.mSwitchConnectionDialog == null ? 0 : this.mSwitchConnectionDialog.hashCode());
        hashCode = hashCode * 31 + (this.mSetupSuccessViewState == null ? 0 : this.mSetupSuccessViewState.hashCode());
        hashCode = hashCode * 31 + (this.mErrorDialog == null ? 0 : this.mErrorDialog.hashCode());
        hashCode = hashCode * 31 + (this.mAlertBanner == null ? 0 : this.mAlertBanner.hashCode());
        hashCode = hashCode * 31 + (this.mIsLocationPermissionInsufficient ? 1 : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("SelectAutomationConnectionViewState{");
        // Fields print in declaration order separated by commas; null fields print as null, and
        // the list prints through its own toString.
        ret.append("mConfiguration=").append(this.mConfiguration).append(',');
        ret.append("mHeaderTitleId=").append(this.mHeaderTitleId).append(',');
        ret.append("mConnectionSectionList=").append(this.mConnectionSectionList).append(',');
        ret.append("mIsConnectionListUpdating=").append(this.mIsConnectionListUpdating).append(',');
        ret.append("mTipDescriptionTextId=").append(this.mTipDescriptionTextId).append(',');
        ret.append("mMoreOptionsTextId=").append(this.mMoreOptionsTextId).append(',');
        ret.append("mSwitchConnectionDialog=").append(this.mSwitchConnectionDialog).append(',');
        ret.append("mSetupSuccessViewState=").append(this.mSetupSuccessViewState).append(',');
        ret.append("mErrorDialog=").append(this.mErrorDialog).append(',');
        ret.append("mAlertBanner=").append(this.mAlertBanner).append(',');
        // The last field gets no trailing comma, and the closing brace is added in the return.
        ret.append("mIsLocationPermissionInsufficient=").append(this.mIsLocationPermissionInsufficient);
        return ret.append('}').toString();
    }
}
