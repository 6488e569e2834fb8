/*
 * Carries one snapshot of what the accessory-activation screen should show. It holds a
 * configuration string, optional info-screen, alert, help-link and button-label data, and a
 * required list of items. All six references are fixed at construction. Instances are compared and
 * hashed by value across every field, so two snapshots built from equal parts count as the same
 * state.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * View state for Activating an Accessory
 */
public final class ActivateAccessoryViewState {
    /**
     * These are the values mConfiguration is meant to hold, but nothing in this class checks the
     * constructor argument against them.
     */
    public static final String MODAL_VIEW_CONFIGURATION = "modal";
    public static final String WEB_VIEW_CONFIGURATION = "web";
    public static final String INFO_CONFIGURATION = "info";

    /**
     * How the current ActivateAccessoryViewState should be shown; one of "modal", "web" or "info".
     */
    final String mConfiguration;

    /**
     * Describes the info screen, may be null.
     */
    final InfoScreenDescriptor mInfoScreenDescriptor;

    /**
     * List of accessories to show.
     */
    final ArrayList<RobotListItem> mItems;

    /**
     * May be null. equals treats two nulls as equal, and hashCode folds a null in as 0. The same
     * applies to mHelpUrl and mButtonId below.
     */
    final AlertDialogViewState mAlertDialog;

    final String mHelpUrl;

    final LocalizedStringDescriptor mButtonId;

    /**
     * Stores the arguments as given with no checks. Configuration and items must be non-null,
     * because equals and hashCode call methods on them directly and would throw
     * NullPointerException otherwise.
     */
    public ActivateAccessoryViewState (
            String configuration,
            InfoScreenDescriptor infoScreenDescriptor,
            ArrayList<RobotListItem> items,
            AlertDialogViewState alertDialog,
            String helpUrl,
            LocalizedStringDescriptor buttonId) {
        this.mConfiguration = configuration;
        this.mInfoScreenDescriptor = infoScreenDescriptor;
        this.mItems = items;
        this.mAlertDialog = alertDialog;
        this.mHelpUrl = helpUrl;
        this.mButtonId = buttonId;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public InfoScreenDescriptor getInfoScreenDescriptor() {
        return this.mInfoScreenDescriptor;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * object's later equals and hashCode results.
     */
    public ArrayList<RobotListItem> getItems() {
        return this.mItems;
    }

    public AlertDialogViewState getAlertDialog() {
        return this.mAlertDialog;
    }

    public String getHelpUrl() {
        return this.mHelpUrl;
    }

    public LocalizedStringDescriptor getButtonId() {
        return this.mButtonId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActivateAccessoryViewState)) {
            return false;
        }
        ActivateAccessoryViewState other = (ActivateAccessoryViewState) obj;
        // Each optional field passes only if both sides are null or both are equal, so one null
        // against a value fails. Items are compared through ArrayList.equals, element by element
        // and in order.
        return this.mConfiguration.equals(other.mConfiguration)
                && ((this.mInfoScreenDescriptor == null && other.mInfoScreenDescriptor == null)
                || (this.mInfoScreenDescriptor != null && this.mInfoScreenDescriptor.equals(other.mInfoScreenDescriptor)))
                && this.mItems.equals(other.mItems)
                && ((this.mAlertDialog == null && other.mAlertDialog == null)
                || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)))
                && ((this.mHelpUrl == null && other.mHelpUrl == null)
                || (this.mHelpUrl != null && this.mHelpUrl.equals(other.mHelpUrl)))
                && ((this.mButtonId == null && other.mButtonId == null)
                || (this.mButtonId != null && this.mButtonId.equals(other.mButtonId)));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field as h * 31 + hash, using 0 for a null field. This
        // matches the null rule in equals, so equal objects always hash alike.
        int h = 17;
        h = h * 31 + this.mConfiguration.hashCode();
        h = h * 31 + (this.mInfoScreenDescriptor == null ? 0 : this.mInfoScreenDescriptor.hashCode());
        h = h * 31 + this.mItems.hashCode();
        h = h * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        h = h * 31 + (this.mHelpUrl == null ? 0 : this.mHelpUrl.hashCode());
        h = h * 31 + (this.mButtonId == null ? 0 : this.mButtonId.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "ActivateAccessoryViewState{"
                + "mConfiguration=" + mConfiguration + ","
                + "mInfoScreenDescriptor=" + mInfoScreenDescriptor + ","
                + "mItems=" + mItems + ","
                + "mAlertDialog=" + mAlertDialog + ","
                + "mHelpUrl=" + mHelpUrl + ","
                + "mButtonId=" + mButtonId
                + "}";
    }
}
