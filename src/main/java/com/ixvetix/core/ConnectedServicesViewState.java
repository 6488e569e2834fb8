/*
 * Holds what the Connected Services screen shows: a configuration string, a header title id, the
 * list of sections, a more-options text id and an error dialog state. All five fields are final
 * and set once by the constructor. equals and hashCode both take in all five, so two states with
 * matching content behave the same as map keys.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/** ConnectedServicesViewState record. */
public final class ConnectedServicesViewState {
    /*package*/ final String mConfiguration;
    /*package*/ final String mHeaderTitleId;
    /*package*/ final ArrayList<ConnectedServiceSection> mConnectedServiceSectionList;
    /*package*/ final String mMoreOptionsTextId;
    /*package*/ final AlertDialogViewState mErrorDialog;

    /**
     * Stores the arguments as given, nulls included; the section list is kept by reference, not
     * copied.
     */
    public ConnectedServicesViewState(
            String configuration,
            String headerTitleId,
            ArrayList<ConnectedServiceSection> connectedServiceSectionList,
            String moreOptionsTextId,
            AlertDialogViewState errorDialog) {
        this.mConfiguration = configuration;
        this.mHeaderTitleId = headerTitleId;
        this.mConnectedServiceSectionList = connectedServiceSectionList;
        this.mMoreOptionsTextId = moreOptionsTextId;
        this.mErrorDialog = errorDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this state, including
     * in equals and hashCode.
     */
    public ArrayList<ConnectedServiceSection> getConnectedServiceSectionList() {
        return mConnectedServiceSectionList;
    }

    public String getMoreOptionsTextId() {
        return mMoreOptionsTextId;
    }

    public AlertDialogViewState getErrorDialog() {
        return mErrorDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConnectedServicesViewState)) {
            return false;
        }
        ConnectedServicesViewState other = (ConnectedServicesViewState) obj;
        // A field matches when both values are null or when the left one equals the right. The
        // section list is compared element by element, in order, through
        // ConnectedServiceSection.equals.
        return ((this.mConfiguration == null && other.mConfiguration == null) || (this.mConfiguration != null && this.mConfiguration.equals(other.mConfiguration))) &&
                ((this.mHeaderTitleId == null && other.mHeaderTitleId == null) || (this.mHeaderTitleId != null && this.mHeaderTitleId.equals(other.mHeaderTitleId))) &&
                ((this.mConnectedServiceSectionList == null && other.mConnectedServiceSectionList == null) || (this.mConnectedServiceSectionList != null && this.mConnectedServiceSectionList.equals(other.mConnectedServiceSectionList))) &&
                ((this.mMoreOptionsTextId == null && other.mMoreOptionsTextId == null) || (this.mMoreOptionsTextId != null && this.mMoreOptionsTextId.equals(other.mMoreOptionsTextId))) &&
                ((this.mErrorDialog == null && other.mErrorDialog == null) || (this.mErrorDialog != null && this.mErrorDialog.equals(other.mErrorDialog)));
    }

    @Override
    public int hashCode() {
        // Folds in each field as hash × 31 + the field's hash, or 0 for null. With every field
        // null the result is 17 × 31^5 = 486695567.
        int hash = 17;
        hash = hash * 31 + (mConfiguration == null ? 0 : mConfiguration.hashCode());
        hash = hash * 31 + (mHeaderTitleId == null ? 0 : mHeaderTitleId.hashCode());
        hash = hash * 31 + (mConnectedServiceSectionList == null ? 0 : mConnectedServiceSectionList.hashCode());
        hash = hash * 31 + (mMoreOptionsTextId == null ? 0 : mMoreOptionsTextId.hashCode());
        hash = hash * 31 + (mErrorDialog == null ? 0 : mErrorDialog.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as null, and nested lists are printed through
        // their own toString.
        return "ConnectedServicesViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mHeaderTitleId=" + mHeaderTitleId + "," +
                "mConnectedServiceSectionList=" + mConnectedServiceSectionList + "," +
                "mMoreOptionsTextId=" + mMoreOptionsTextId + "," +
                "mErrorDialog=" + mErrorDialog +
                "}";
    }
}
