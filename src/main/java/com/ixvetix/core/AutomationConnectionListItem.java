/*
 * Immutable row data for a connection list: a title and three string ids, with value-based equals
 * and hashCode in which only the description id may be null.
 */
package com.ixvetix.core;

public final class AutomationConnectionListItem {
    /*package*/ final String mTitle;
    /*package*/ final String mDescriptionId;
    /*package*/ final String mIconId;
    /*package*/ final String mAccessoryImageId;

    public AutomationConnectionListItem(
        String title,
        String descriptionId,
        String iconId,
        String accessoryImageId) {
        mTitle = title;
        mDescriptionId = descriptionId;
        mIconId = iconId;
        mAccessoryImageId = accessoryImageId;
    }

    public String getTitle() { return mTitle; }

    public String getDescriptionId() { return mDescriptionId; }

    public String getIconId() { return mIconId; }

    public String getAccessoryImageId() { return mAccessoryImageId; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AutomationConnectionListItem)) {
            return false;
        }
        AutomationConnectionListItem rhs = (AutomationConnectionListItem) o;
        // Title, icon id and accessory image id are dereferenced directly, so a null in any of
        // them on this object throws NullPointerException; a null description id equals only
        // another null.
        return mTitle.equals(rhs.mTitle) && ((mDescriptionId == null && rhs.mDescriptionId == null) || (mDescriptionId!=null && mDescriptionId.equals(rhs.mDescriptionId))) && mIconId.equals(rhs.mIconId) && mAccessoryImageId.equals(rhs.mAccessoryImageId);
    }

    @Override
    public int hashCode() {
        // The hash is built as h = 31 * h + fieldHash starting from 17, in field order, with int
        // overflow wrapping. A null description id adds 0, so for title hash t the value becomes
        // (17*31 + t)*31 + 0 before the icon and accessory hashes are folded in.
        int[] state = new int[] { 17, 0 };
        AddHashInt(state, mTitle.hashCode());
        AddHashInt(state, mDescriptionId == null ? 0 : mDescriptionId.hashCode());
        AddHashInt(state, mIconId.hashCode());
        AddHashInt(state, mAccessoryImageId.hashCode());
        return state[0];
    }

    @Override
    public String toString() {
        return "AutomationConnectionListItem{"
            + "mTitle=" + mTitle
            + ",mDescriptionId=" + mDescriptionId
            + ",mIconId=" + mIconId
            + ",mAccessoryImageId=" + mAccessoryImageId
            + "}";
    }

    private static void AddHashInt(int[] state, int hash) {
        state[0] = 31 * state[0] + hash;
    }

}
