/*
 * Describes a menu as an immutable value: a required id and list of sections, plus an optional
 * icon, title and selected item, with equality and hashing over all five.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class MenuDescriptor {

    final String mId;

    /**
     * The list passed to the constructor is stored and returned as is, so changing it later
     * changes this descriptor's equality and hash.
     */
    final ArrayList<MenuSectionDescriptor> mMenuSections;

    final ResourceDescriptor mIcon;

    final LocalizedStringDescriptor mTitle;

    final MenuItemDescriptor mSelectedItem;

    public MenuDescriptor(
            String id,
            ArrayList<MenuSectionDescriptor> menuSections,
            ResourceDescriptor icon,
            LocalizedStringDescriptor title,
            MenuItemDescriptor selectedItem) {
        this.mId = id;
        this.mMenuSections = menuSections;
        this.mIcon = icon;
        this.mTitle = title;
        this.mSelectedItem = selectedItem;
    }

    public String getId() {
        return mId;
    }

    public ArrayList<MenuSectionDescriptor> getMenuSections() {
        return mMenuSections;
    }

    public ResourceDescriptor getIcon() {
        return mIcon;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public MenuItemDescriptor getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MenuDescriptor)) {
            return false;
        }

        MenuDescriptor o = (MenuDescriptor)other;
        // mId and mMenuSections are dereferenced directly, so both must be non-null. Each of the
        // other three fields matches when both sides are null or when this side's equals accepts
        // the other. Section lists compare element by element, in order.
        return this.mId.equals(o.mId)
            && this.mMenuSections.equals(o.mMenuSections)
            && (this.mIcon == null && o.mIcon == null || this.mIcon != null && this.mIcon.equals(o.mIcon))
            && (this.mTitle == null && o.mTitle == null || this.mTitle != null && this.mTitle.equals(o.mTitle))
            && (this.mSelectedItem == null && o.mSelectedItem == null || this.mSelectedItem != null && this.mSelectedItem.equals(o.mSelectedItem));
    }

    @Override
    public int hashCode() {
        // A null optional field contributes 0, which keeps hashCode consistent with the
        // null-tolerant equals above.
        int r = 17;
        r = 31 * r + this.mId.hashCode();
        r = 31 * r + this.mMenuSections.hashCode();
        r = 31 * r + (this.mIcon == null ? 0 : this.mIcon.hashCode());
        r = 31 * r + (this.mTitle == null ? 0 : this.mTitle.hashCode());
        r = 31 * r + (this.mSelectedItem == null ? 0 : this.mSelectedItem.hashCode());

        return r;
    }

    @Override
    public String toString() {
        // String concatenation prints a null optional field as the word null.
        return "MenuDescriptor{"
                + "mId=" + mId
                + ",mMenuSections=" + mMenuSections
                + ",mIcon=" + mIcon
                + ",mTitle=" + mTitle
                + ",mSelectedItem=" + mSelectedItem
            + "}";
    }
}
