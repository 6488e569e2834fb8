package com.ixvetix.core;

import java.util.ArrayList;

/**
 * WiFi list item.
 */
public final class SsidListItem {
    /**
     * Display name of the network.
     */
    final String mName;
    /**
     * Identifier of the SSID icon.
     */
    final String mIcon;
    /**
     * List of the BSSIDs available for the SSID.
     */
    final ArrayList<SsidElement> mElements;
    /**
     * Name, icon and element list must be non-null, because equals and hashCode call them
     * directly. The list is stored by reference.
     */
    public SsidListItem(String name,String icon,ArrayList<SsidElement> elements) {
        this.mName = name;
        this.mIcon = icon;
        this.mElements = elements;
    }

    /**
     * Display name of the network.
     */
    public String getName() {
        return mName;
    }

    /**
     * Identifier of the SSID icon.
     */
    public String getIcon() {
        return mIcon;
    }

    /**
     * List of the BSSIDs available for the SSID.
     */
    public ArrayList<SsidElement> getElements() {
        return mElements;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SsidListItem)) {
            return false;
        }
        SsidListItem other = (SsidListItem) o;
        // Element lists compare in order, so one SSID with the same BSSIDs in a different order
        // gives unequal items.
        return this.mName.equals(other.mName) && this.mIcon.equals(other.mIcon) && this.mElements.equals(other.mElements);
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        __hash = __hash * 31 + this.mName.hashCode();
        __hash = __hash * 31 + this.mIcon.hashCode();
        __hash = __hash * 31 + this.mElements.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "SsidListItem{" +
            "mName=" + mName +
            "," + "mIcon=" + mIcon +
            "," + "mElements=" + mElements +
        "}";
    }
}
