package com.ixvetix.core;

import java.util.ArrayList;

/**
*Represents view state to build the select robot screen.
*/
public final class SelectProductViewState {
    /**
   * Indicates the configuration of the list
     */

    public final static String ROBOT_ITEMS_LIST_CONFIGURATION = "robotItemsList";
    public final static String ROBOT_TYPE_ITEMS_LIST_CONFIGURATION = "robotTypeItemsList";
    /*package*/ final String mConfiguration;
    /**
   * Provides the header string
     */

    /*package*/ final LocalizedStringDescriptor mHeader;
    /**
   * Provides the relevant robots sorted in the order they need to be displayed.
     */

    /*package*/ final ArrayList<RobotListItem> mItems;
    /**
   * Provides data for the _nullable_ alert dialog
     */

    /*package*/ final AlertDialogViewState mAlertDialog;

    /**
   * Represents view state to build the select robot screen.
   *     @param configuration
   *         Indicates the configuration of the list
   *     @param header
   *         Provides the header string
   *     @param items
   *         Provides the relevant robots sorted in the order they need to be displayed.
   *     @param alertDialog
   *         Provides data for the _nullable_ alert dialog
     */

    public SelectProductViewState(
            String configuration
            , LocalizedStringDescriptor header
            , ArrayList<RobotListItem> items
            , AlertDialogViewState alertDialog
    ) {
        // Stores all four references without checks or copies. Only mAlertDialog may be null,
        // because equals and hashCode dereference the other three.
        this.mConfiguration = configuration;
        this.mHeader = header;
        this.mItems = items;
        this.mAlertDialog = alertDialog;
    }

    public String getConfiguration() {
        return mConfiguration;
    }
    public LocalizedStringDescriptor getHeader() {
        return mHeader;
    }
    /**
     * Returns the stored list itself, so changes through it alter equals and hashCode for this
     * state.
     */
    public ArrayList<RobotListItem> getItems() {
        return mItems;
    }
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SelectProductViewState))
            return false;
        SelectProductViewState other = (SelectProductViewState) o;
        // Configuration, header and items must be non-null on this side, or this throws
        // NullPointerException. Only the alert dialog is compared null-safely: two nulls match,
        // and null against non-null does not.
        return this.mConfiguration.equals(other.mConfiguration)
            && this.mHeader.equals(other.mHeader)
            && this.mItems.equals(other.mItems)
            && ((this.mAlertDialog == null && other.mAlertDialog == null)
                    || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + this.mConfiguration.hashCode();
        ret = 31 * ret + this.mHeader.hashCode();
        ret = 31 * ret + this.mItems.hashCode();
        // A null dialog adds 0, which keeps hashCode consistent with the null-tolerant equals.
        ret = 31 * ret + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        return "SelectProductViewState"
            + "{mConfiguration=" + this.mConfiguration
            + ",mHeader=" + this.mHeader
            + ",mItems=" + this.mItems
            + ",mAlertDialog=" + this.mAlertDialog
            + "}";
    }
}
