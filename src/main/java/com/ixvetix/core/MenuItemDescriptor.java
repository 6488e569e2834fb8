/*
 * Describes one menu item by id, title and optional icon, as an immutable value with equality,
 * hashing and a readable text form.
 */
package com.ixvetix.core;

public final class MenuItemDescriptor {

    final String mId;

    final LocalizedStringDescriptor mTitle;

    final ResourceDescriptor mIcon;

    public MenuItemDescriptor(
            String id,
            LocalizedStringDescriptor title,
            ResourceDescriptor icon) {
        this.mId = id;
        this.mTitle = title;
        this.mIcon = icon;
    }

    public String getId() {
        return mId;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public ResourceDescriptor getIcon() {
        return mIcon;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MenuItemDescriptor)) {
            return false;
        }

        MenuItemDescriptor o = (MenuItemDescriptor)other;
        // The id and title are dereferenced, so both must be non-null. Only the icon may be null,
        // and two null icons count as equal.
        return this.mId.equals(o.mId)
            && this.mTitle.equals(o.mTitle)
            && (this.mIcon == null && o.mIcon == null || this.mIcon != null && this.mIcon.equals(o.mIcon));
    }

    @Override
    public int hashCode() {
        // A null icon adds 0 in the final step, matching equals, so equal items share a hash.
        int r = 17;
        r = 31 * r + this.mId.hashCode();
        r = 31 * r + this.mTitle.hashCode();
        r = 31 * r + (this.mIcon == null ? 0 : this.mIcon.hashCode());

        return r;
    }

    @Override
    public String toString() {
        return "MenuItemDescriptor{"
                + "mId=" + mId
                + ",mTitle=" + mTitle
                + ",mIcon=" + mIcon
            + "}";
    }
}
