/*
 * Pairs a SKU string with a display name and gives entries value equality over both strings. This
 * is the element type stored in a robot series group's list, so list comparison there relies on
 * this equals.
 */
package com.ixvetix.core;

// Takes a string identifying a item up for sale and a string with the item's name
public final class PPFRobotSeriesInfo {

    final String mSku;

    final String mName;

    public PPFRobotSeriesInfo(String sku, String name) {
        this.mSku = sku;
        this.mName = name;
    }

    public String getSku() {
        return this.mSku;
    }

    public String getName() {
        return this.mName;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PPFRobotSeriesInfo)) {
            return false;
        }

        PPFRobotSeriesInfo o = (PPFRobotSeriesInfo) other;
        // Both fields are dereferenced directly, so a null SKU or name throws here instead of
        // comparing unequal.
        return this.mSku.equals(o.mSku)
                && this.mName.equals(o.mName);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // For a SKU "A", whose hash is 65, this step gives 17*31+65 = 592 before the name is
        // folded in.
        hashCode = hashCode * 31 + this.mSku.hashCode();
        hashCode = hashCode * 31 + this.mName.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "PPFRobotSeriesInfo{"
                + "mSku=" + mSku + ","
                + "mName=" + mName
                + "}";
    }
}
