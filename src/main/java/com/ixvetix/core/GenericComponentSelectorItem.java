package com.ixvetix.core;

/**
 * The item used in the componentSelector.
 */
public final class GenericComponentSelectorItem {
    /** A unique ID for the component. */
    final String mId;

    /** An array of asset IDs so that the app may look up the actual asset details. */
    final java.util.ArrayList<String> mAssetIds;

    /** The title of the item. */
    final LocalizedStringDescriptor mTitle;

    /** The component of the item. */
    final UIComponentDescriptor mComponent;

    /**
     * equals and hashCode dereference all four arguments, so none may be null. assetIds is kept by
     * reference, not copied.
     */
    public GenericComponentSelectorItem(
            String id,
            java.util.ArrayList<String> assetIds,
            LocalizedStringDescriptor title,
            UIComponentDescriptor component) {
        this.mId = id;
        this.mAssetIds = assetIds;
        this.mTitle = title;
        this.mComponent = component;
    }

    /** A unique ID for the component. */
    public String getId() {
        return mId;
    }

    /** An array of asset IDs so that the app may look up the actual asset details. */
    public java.util.ArrayList<String> getAssetIds() {
        return mAssetIds;
    }

    /** The title of the item. */
    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    /** The component of the item. */
    public UIComponentDescriptor getComponent() {
        return mComponent;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericComponentSelectorItem))
            return false;
        GenericComponentSelectorItem other = (GenericComponentSelectorItem) obj;
        // Every field counts, including the order of asset IDs. Two items with the same id but
        // different titles are unequal. Uniqueness of id is not enforced here.
        return this.mId.equals(other.mId)
                && this.mAssetIds.equals(other.mAssetIds)
                && this.mTitle.equals(other.mTitle)
                && this.mComponent.equals(other.mComponent);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // With field hashes a, b, c and d, the result is (((17*31+a)*31+b)*31+c)*31+d. This wraps
        // on int overflow.
        hashCode = hashCode * 31 + mId.hashCode();
        hashCode = hashCode * 31 + mAssetIds.hashCode();
        hashCode = hashCode * 31 + mTitle.hashCode();
        hashCode = hashCode * 31 + mComponent.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GenericComponentSelectorItem");
        builder.append("{");
        builder.append("mId=");
        builder.append(mId);
        builder.append(",");
        builder.append("mAssetIds=");
        builder.append(mAssetIds);
        builder.append(",");
        builder.append("mTitle=");
        builder.append(mTitle);
        builder.append(",");
        builder.append("mComponent=");
        builder.append(mComponent);
        builder.append("}");
        return builder.toString();
    }
}
