package com.ixvetix.core;

/**
 * The data from the generic robot dashboard.
 */
public final class GenericDashboard {
    /** The buttons displayed in the UI. */
    final java.util.ArrayList<GenericDashboardItem> mItems;

    /** The FAB button. */
    final ButtonDescriptor mFab;

    /** The descriptor for the bottom sheet overlay, or null for no bottom sheet overlay to be displayed. */
    final GenericDashboardItem mBottomSheetOverlayDescriptor;

    /**
     * items must not be null because equals and hashCode dereference it. fab may be null. A null
     * bottomSheetOverlayDescriptor means no overlay is shown. The list is kept by reference.
     */
    public GenericDashboard(
            java.util.ArrayList<GenericDashboardItem> items,
            ButtonDescriptor fab,
            GenericDashboardItem bottomSheetOverlayDescriptor) {
        this.mItems = items;
        this.mFab = fab;
        this.mBottomSheetOverlayDescriptor = bottomSheetOverlayDescriptor;
    }

    /** The buttons displayed in the UI. */
    public java.util.ArrayList<GenericDashboardItem> getItems() {
        return mItems;
    }

    /** The FAB button. */
    public ButtonDescriptor getFab() {
        return mFab;
    }

    /** The descriptor for the bottom sheet overlay, or null for no bottom sheet overlay to be displayed. */
    public GenericDashboardItem getBottomSheetOverlayDescriptor() {
        return mBottomSheetOverlayDescriptor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericDashboard))
            return false;
        GenericDashboard other = (GenericDashboard) obj;
        // Item order matters. A null fab or overlay equals only null, so a dashboard with an
        // overlay never equals one without.
        return this.mItems.equals(other.mItems)
                && (this.mFab == null ? (other.mFab == null) : this.mFab.equals(other.mFab))
                && (this.mBottomSheetOverlayDescriptor == null ? (other.mBottomSheetOverlayDescriptor == null) : this.mBottomSheetOverlayDescriptor.equals(other.mBottomSheetOverlayDescriptor));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mItems.hashCode();
        // Null fab and overlay each add 0, so an absent value and a value whose hash is 0 mix the
        // same way here.
        hashCode = hashCode * 31 + (mFab == null ? 0 : mFab.hashCode());
        hashCode = hashCode * 31 + (mBottomSheetOverlayDescriptor == null ? 0 : mBottomSheetOverlayDescriptor.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GenericDashboard");
        builder.append("{");
        builder.append("mItems=");
        builder.append(mItems);
        builder.append(",");
        builder.append("mFab=");
        builder.append(mFab);
        builder.append(",");
        builder.append("mBottomSheetOverlayDescriptor=");
        builder.append(mBottomSheetOverlayDescriptor);
        builder.append("}");
        return builder.toString();
    }
}
