/*
 * Describes a single tab: a required id and title, plus an optional component, icon and title
 * menu. equals and hashCode call methods on id and title directly, but guard the three optional
 * fields. So only the optional fields may be null without risking a NullPointerException.
 */
package com.ixvetix.core;

public final class TabBarItemDescriptor {

    /*package*/ final String mId;
    /*package*/ final UIComponentDescriptor mComponent;
    /*package*/ final LocalizedStringDescriptor mTitle;
    /*package*/ final ResourceDescriptor mIcon;
    /*package*/ final MenuDescriptor mTitleMenu;

    public TabBarItemDescriptor(
            String id,
            UIComponentDescriptor component,
            LocalizedStringDescriptor title,
            ResourceDescriptor icon,
            MenuDescriptor titleMenu) {
        this.mId = id;
        this.mComponent = component;
        this.mTitle = title;
        this.mIcon = icon;
        this.mTitleMenu = titleMenu;
    }

    public String getId() {
        return mId;
    }

    public UIComponentDescriptor getComponent() {
        return mComponent;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public ResourceDescriptor getIcon() {
        return mIcon;
    }

    public MenuDescriptor getTitleMenu() {
        return mTitleMenu;
    }

    /**
     * For each optional field, two nulls count as equal and a null never equals a non-null value
     * from this side. The id and title are compared by calling their equals directly, so they must
     * not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TabBarItemDescriptor)) {
            return false;
        }
        TabBarItemDescriptor other = (TabBarItemDescriptor) o;
        return
            this.mId.equals(other.mId) &&
            ((this.mComponent == null && other.mComponent == null) || (this.mComponent != null && this.mComponent.equals(other.mComponent))) &&
            this.mTitle.equals(other.mTitle) &&
            ((this.mIcon == null && other.mIcon == null) || (this.mIcon != null && this.mIcon.equals(other.mIcon))) &&
            ((this.mTitleMenu == null && other.mTitleMenu == null) || (this.mTitleMenu != null && this.mTitleMenu.equals(other.mTitleMenu)));
    }

    /**
     * A null optional field adds 0, which matches equals treating two nulls as equal. Worked
     * example with all three optional fields null: ((((17*31 + idHash)*31 + 0)*31 + titleHash)*31
     * + 0)*31 + 0.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mId.hashCode();
        hashCode = hashCode * 31 + (this.mComponent == null ? 0 : this.mComponent.hashCode());
        hashCode = hashCode * 31 + this.mTitle.hashCode();
        hashCode = hashCode * 31 + (this.mIcon == null ? 0 : this.mIcon.hashCode());
        hashCode = hashCode * 31 + (this.mTitleMenu == null ? 0 : this.mTitleMenu.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "TabBarItemDescriptor{"
            + "mId=" + mId + ","
            + "mComponent=" + mComponent + ","
            + "mTitle=" + mTitle + ","
            + "mIcon=" + mIcon + ","
            + "mTitleMenu=" + mTitleMenu
        + "}";
    }

}
