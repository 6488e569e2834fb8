package com.ixvetix.core;

import java.util.ArrayList;

/** One section of a menu: its items in their order. */
public final class MenuSectionDescriptor {
    /*package*/ final ArrayList<MenuItemDescriptor> mMenuItems;

    public MenuSectionDescriptor(ArrayList<MenuItemDescriptor> menuItems) {
        this.mMenuItems = menuItems;
    }

    public ArrayList<MenuItemDescriptor> getMenuItems() {
        return mMenuItems;
    }
}
