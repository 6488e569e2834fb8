/*
 * Immutable dashboard entry pairing a string ID with a UI component descriptor, with value
 * equality, hashing and text output over both fields.
 */
package com.ixvetix.core;

/**
 * The dashboard button/view.
 */
public final class GenericDashboardItem {
    /** The ID of the dashboard button/view. */
    final String mId;

    final UIComponentDescriptor mComponent;

    /**
     * Stores both references without checks, and no setter ever changes them.
     */
    public GenericDashboardItem(
            String id,
            UIComponentDescriptor component) {
        this.mId = id;
        this.mComponent = component;
    }

    /** The ID of the dashboard button/view. */
    public String getId() {
        return mId;
    }

    public UIComponentDescriptor getComponent() {
        return mComponent;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericDashboardItem))
            return false;
        GenericDashboardItem other = (GenericDashboardItem) obj;
        // Needs non-null fields on this object, since it calls their equals methods directly.
        return this.mId.equals(other.mId)
                && this.mComponent.equals(other.mComponent);
    }

    @Override
    public int hashCode() {
        // Hashes as 16337 + 31*h(id) + h(component) with int wraparound, matching the fields that
        // equals compares.
        int hashCode = 17;
        hashCode = hashCode * 31 + mId.hashCode();
        hashCode = hashCode * 31 + mComponent.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GenericDashboardItem");
        builder.append("{");
        builder.append("mId=");
        builder.append(mId);
        builder.append(",");
        builder.append("mComponent=");
        builder.append(mComponent);
        builder.append("}");
        return builder.toString();
    }
}
