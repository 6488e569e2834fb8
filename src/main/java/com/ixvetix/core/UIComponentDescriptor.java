/*
 * Value object describing a UI component by its list of asset ids, a type string, an optional
 * payload string and a presentation type. Every field is final and set in the constructor. equals
 * and hashCode cover all four fields, and only the payload may be null.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class UIComponentDescriptor {
    final ArrayList<String> mAssetIds;
    final String mComponentPayload;
    final String mComponentType;
    final UIComponentPresentationType mPresentationType;

    /**
     * The caller's list is stored as is and getAssetIds returns that same reference, so adding or
     * removing ids later changes equals and hashCode for this object.
     */
    public UIComponentDescriptor(ArrayList<String> assetIds, String componentType, String componentPayload, UIComponentPresentationType presentationType) {
        this.mAssetIds = assetIds;
        this.mComponentType = componentType;
        this.mComponentPayload = componentPayload;
        this.mPresentationType = presentationType;
    }

    public ArrayList<String> getAssetIds() {
        return this.mAssetIds;
    }

    public String getComponentType() {
        return this.mComponentType;
    }

    public String getComponentPayload() {
        return this.mComponentPayload;
    }

    public UIComponentPresentationType getPresentationType() {
        return this.mPresentationType;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (!(that instanceof UIComponentDescriptor)) {
            return false;
        }
        UIComponentDescriptor o = (UIComponentDescriptor) that;
        // ArrayList equals compares element by element in order, so the same ids in a different
        // order make two descriptors unequal; the presentation type is compared by identity.
        return this.mAssetIds.equals(o.mAssetIds) && this.mComponentType.equals(o.mComponentType) && (((this.mComponentPayload == null && o.mComponentPayload == null) || (this.mComponentPayload != null && this.mComponentPayload.equals(o.mComponentPayload))) && this.mPresentationType == o.mPresentationType);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int hashCode = (17 * 31) + this.mAssetIds.hashCode();
        int hashCode2 = (hashCode * 31) + this.mComponentType.hashCode();
        int hashCode3 = hashCode2 * 31;
        String componentPayload = this.mComponentPayload;
        // A null payload adds 0 before the final multiply by 31, and then the presentation type
        // hash is added, so that field must be non-null.
        return ((hashCode3 + (componentPayload == null ? 0 : componentPayload.hashCode())) * 31) + this.mPresentationType.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "UIComponentDescriptor{mAssetIds=" + this.mAssetIds + ",mComponentType=" + this.mComponentType + ",mComponentPayload=" + this.mComponentPayload + ",mPresentationType=" + this.mPresentationType + "}";
    }
}
