package com.ixvetix.core;

/**
 * The form of the component selector.
 */
public final class GenericComponentSelector {
    /** The array of items that may be selected. */
    final java.util.ArrayList<GenericComponentSelectorItem> mItems;

    /** The index of the selected item. `null` indicates nothing is currently selected. */
    final Integer mSelectedIndex;

    /** The button that performs the selection. */
    final ButtonDescriptor mActionButton;

    /**
     * items must not be null because equals and hashCode dereference it. selectedIndex and
     * actionButton may be null. The list is kept by reference, so later changes by the caller show
     * up here and change the hash.
     */
    public GenericComponentSelector(
            java.util.ArrayList<GenericComponentSelectorItem> items,
            Integer selectedIndex,
            ButtonDescriptor actionButton) {
        this.mItems = items;
        this.mSelectedIndex = selectedIndex;
        this.mActionButton = actionButton;
    }

    /** The array of items that may be selected. */
    public java.util.ArrayList<GenericComponentSelectorItem> getItems() {
        return mItems;
    }

    /** The index of the selected item. `null` indicates nothing is currently selected. */
    public Integer getSelectedIndex() {
        return mSelectedIndex;
    }

    /** The button that performs the selection. */
    public ButtonDescriptor getActionButton() {
        return mActionButton;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericComponentSelector))
            return false;
        GenericComponentSelector other = (GenericComponentSelector) obj;
        // The items are compared in order, so the same items in a different order are unequal. A
        // null selection or button equals only null.
        return this.mItems.equals(other.mItems)
                && (this.mSelectedIndex == null ? (other.mSelectedIndex == null) : this.mSelectedIndex.equals(other.mSelectedIndex))
                && (this.mActionButton == null ? (other.mActionButton == null) : this.mActionButton.equals(other.mActionButton));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mItems.hashCode();
        // No selection hashes as 0, the same as index 0. equals still tells the two apart.
        hashCode = hashCode * 31 + (mSelectedIndex == null ? 0 : mSelectedIndex.hashCode());
        hashCode = hashCode * 31 + (mActionButton == null ? 0 : mActionButton.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GenericComponentSelector");
        builder.append("{");
        builder.append("mItems=");
        builder.append(mItems);
        builder.append(",");
        builder.append("mSelectedIndex=");
        builder.append(mSelectedIndex);
        builder.append(",");
        builder.append("mActionButton=");
        builder.append(mActionButton);
        builder.append("}");
        return builder.toString();
    }
}
