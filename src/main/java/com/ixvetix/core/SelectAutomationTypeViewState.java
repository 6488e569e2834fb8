/*
 * Immutable view state for the screen where an automation type is picked. It holds a configuration
 * string, title and description IDs, the list of automation type items and an optional alert
 * dialog state. equals, hashCode and toString cover all five fields, and only the alert dialog is
 * handled as nullable.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * View state for selecting an automation type
 */
public final class SelectAutomationTypeViewState {
    /**
     * Values offered for the configuration field; the constructor accepts any string, not just
     * these three.
     */
    public static final String ALERT_DIALOG_CONFIGURATION = "AlertDialog";
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";

    final String mConfiguration;
    final String mHeaderTitleId;
    final String mViewDescriptionId;
    final ArrayList<AutomationTypeListItem> mAutomationsList;
    final AlertDialogViewState mAlertDialog;

    public SelectAutomationTypeViewState(
        String configuration,
        String headerTitleId,
        String viewDescriptionId,
        ArrayList<AutomationTypeListItem> automationsList,
        AlertDialogViewState alertDialog)
    {
        // Arguments are stored as given, and the list keeps the caller's reference, so later
        // changes to it alter equality and hash.
        this.mConfiguration = configuration;
        this.mHeaderTitleId = headerTitleId;
        this.mViewDescriptionId = viewDescriptionId;
        this.mAutomationsList = automationsList;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    public String getViewDescriptionId() {
        return mViewDescriptionId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this state.
     */
    public ArrayList<AutomationTypeListItem> getAutomationsList() {
        return mAutomationsList;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SelectAutomationTypeViewState)) {
            return false;
        }
        SelectAutomationTypeViewState other = (SelectAutomationTypeViewState) obj;
                // The first four fields are compared by calling equals on this object's values, so
                // they must be non-null, while a null alert dialog matches only another null.
                return this.mConfiguration.equals(other.mConfiguration)
            && this.mHeaderTitleId.equals(other.mHeaderTitleId)
            && this.mViewDescriptionId.equals(other.mViewDescriptionId)
            && this.mAutomationsList.equals(other.mAutomationsList)
            && ((this.mAlertDialog == null && other.mAlertDialog == null)  || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Hashes the same fields equals compares, starting from 17 and multiplying by 31 per
        // field; a null alert dialog adds 0, so equal states hash alike.
        hashCode = hashCode * 31 + this.mConfiguration.hashCode();
        hashCode = hashCode * 31 + this.mHeaderTitleId.hashCode();
        hashCode = hashCode * 31 + this.mViewDescriptionId.hashCode();
        hashCode = hashCode * 31 + this.mAutomationsList.hashCode();
        hashCode = hashCode * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("SelectAutomationTypeViewState{");
        ret.append("mConfiguration=").append(this.mConfiguration).append(',');
        ret.append("mHeaderTitleId=").append(this.mHeaderTitleId).append(',');
        ret.append("mViewDescriptionId=").append(this.mViewDescriptionId).append(',');
        ret.append("mAutomationsList=").append(this.mAutomationsList).append(',');
        // The last field gets no trailing comma, and a null alert dialog prints as null.
        ret.append("mAlertDialog=").append(this.mAlertDialog);
        return ret.append('}').toString();
    }
}
