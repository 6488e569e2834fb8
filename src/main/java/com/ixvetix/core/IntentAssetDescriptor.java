/*
 * Holds one asset's id, name, sku and list of supported operation modes, and compares, hashes and
 * prints them by value. Each field is set once by the constructor and returned as is by its
 * getter. The mode list is kept as the caller passed it, so equality and hash follow that list's
 * current contents.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class IntentAssetDescriptor {

    final String mAssetId;

    final String mAssetName;

    final String mSku;

    /**
     * Compared with List.equals, so two descriptors match only if their modes are equal and in the
     * same order.
     */
    final ArrayList<IntentOperationMode> mSupportedOperationModes;
    public IntentAssetDescriptor(
            String asset_id,
            String asset_name,
            String sku,
            ArrayList<IntentOperationMode> supported_operation_modes) {

        mAssetId = asset_id;

        mAssetName = asset_name;

        mSku = sku;

        mSupportedOperationModes = supported_operation_modes;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public String getAssetName() {
        return mAssetName;
    }

    public String getSku() {
        return mSku;
    }

    public ArrayList<IntentOperationMode> getSupportedOperationModes() {
        return mSupportedOperationModes;
    }

    /**
     * All four fields are dereferenced here and in hashCode, so each must be non-null. A null
     * argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntentAssetDescriptor)) {
            return false;
        }

        IntentAssetDescriptor other = (IntentAssetDescriptor) o;
        return this.mAssetId.equals(other.mAssetId)
                && this.mAssetName.equals(other.mAssetName)
                && this.mSku.equals(other.mSku)
                && this.mSupportedOperationModes.equals(other.mSupportedOperationModes)
        ;
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + mAssetId.hashCode();
        ret = 31 * ret + mAssetName.hashCode();
        ret = 31 * ret + mSku.hashCode();
        ret = 31 * ret + mSupportedOperationModes.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "IntentAssetDescriptor{" +
                "mAssetId=" + mAssetId + "," +
                "mAssetName=" + mAssetName + "," +
                "mSku=" + mSku + "," +
                "mSupportedOperationModes=" + mSupportedOperationModes +
        "}";
    }
}
