/*
 * Holds a tab bar as a list of item descriptors plus the id of the selected item. The list
 * reference is stored as given and returned by the getter, so later changes to that list show up
 * in equals, hashCode and toString.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class TabBarDescriptor {

    /*package*/ final ArrayList<TabBarItemDescriptor> mTabBarItems;
    /*package*/ final String mSelectedTabBarItemId;

    public TabBarDescriptor(
            ArrayList<TabBarItemDescriptor> tabBarItems,
            String selectedTabBarItemId) {
        this.mTabBarItems = tabBarItems;
        this.mSelectedTabBarItemId = selectedTabBarItemId;
    }

    public ArrayList<TabBarItemDescriptor> getTabBarItems() {
        return mTabBarItems;
    }

    public String getSelectedTabBarItemId() {
        return mSelectedTabBarItemId;
    }

    /**
     * Calls equals on this object's fields, so a null list or id here throws NullPointerException.
     * The lists match only when they hold equal items in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TabBarDescriptor)) {
            return false;
        }
        TabBarDescriptor other = (TabBarDescriptor) o;
        return
            this.mTabBarItems.equals(other.mTabBarItems) &&
            this.mSelectedTabBarItemId.equals(other.mSelectedTabBarItemId);
    }

    /**
     * Worked example: result = (17*31 + listHash)*31 + idHash, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mTabBarItems.hashCode();
        hashCode = hashCode * 31 + this.mSelectedTabBarItemId.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "TabBarDescriptor{"
            + "mTabBarItems=" + mTabBarItems + ","
            + "mSelectedTabBarItemId=" + mSelectedTabBarItemId
        + "}";
    }

}
