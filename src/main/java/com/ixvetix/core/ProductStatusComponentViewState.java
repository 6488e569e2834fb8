/*
 * Carries the data for a product status display: a required model name and accessibility
 * identifier, plus optional battery and tank gauges that are null when absent. The value is
 * immutable. equals and hashCode cover all four fields, handling the two gauges null-safely.
 */
package com.ixvetix.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View state for the Product Status component showing product name, battery, and tank gauges. */
public final class ProductStatusComponentViewState {
    @NonNull
    final String mProductModelName;

    /**
     * Required. equals and hashCode dereference it directly, so it must not be null.
     */
    @NonNull
    final String mProductAccessibilityIdentifier;

    /**
     * Null means no battery gauge. Two nulls compare equal, and null adds 0 to the hash.
     */
    @Nullable
    final GaugeDescriptor mBatteryGauge;

    @Nullable
    final GaugeDescriptor mTankGauge;

    public ProductStatusComponentViewState(
        @NonNull String productModelName,
        @NonNull String productAccessibilityIdentifier,
        @Nullable GaugeDescriptor batteryGauge,
        @Nullable GaugeDescriptor tankGauge) {

        this.mProductModelName = productModelName;
        this.mProductAccessibilityIdentifier = productAccessibilityIdentifier;
        this.mBatteryGauge = batteryGauge;
        this.mTankGauge = tankGauge;
    }

    @NonNull
    public String getProductModelName() {
        return mProductModelName;
    }

    @NonNull
    public String getProductAccessibilityIdentifier() {
        return mProductAccessibilityIdentifier;
    }

    @Nullable
    public GaugeDescriptor getBatteryGauge() {
        return mBatteryGauge;
    }

    @Nullable
    public GaugeDescriptor getTankGauge() {
        return mTankGauge;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProductStatusComponentViewState)) return false;
        ProductStatusComponentViewState otherClass = (ProductStatusComponentViewState) other;

        // The two required strings are compared by content first. Each gauge then matches when
        // both sides are null, or when this side's gauge equals the other's.
        return this.mProductModelName.equals(otherClass.mProductModelName)
            && this.mProductAccessibilityIdentifier.equals(otherClass.mProductAccessibilityIdentifier)
            && ((this.mBatteryGauge == null && otherClass.mBatteryGauge == null)
            || (this.mBatteryGauge != null && this.mBatteryGauge.equals(otherClass.mBatteryGauge)))
            && ((this.mTankGauge == null && otherClass.mTankGauge == null)
            || (this.mTankGauge != null && this.mTankGauge.equals(otherClass.mTankGauge)));
    }

    @Override
    public int hashCode() {
        // With both gauges null, the result is 15699857 + 29791·a + 961·b, where a and b are the
        // two string hashes. This follows because 17·31⁴ = 15699857, and the result wraps on int
        // overflow.
        int hash = 17;
        hash = hash * 31 + this.mProductModelName.hashCode();
        hash = hash * 31 + this.mProductAccessibilityIdentifier.hashCode();
        hash = hash * 31 + (this.mBatteryGauge == null ? 0 : this.mBatteryGauge.hashCode());
        hash = hash * 31 + (this.mTankGauge == null ? 0 : this.mTankGauge.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "ProductStatusComponentViewState{mProductModelName=" + mProductModelName + ",mProductAccessibilityIdentifier=" + mProductAccessibilityIdentifier + ",mBatteryGauge=" + mBatteryGauge + ",mTankGauge=" + mTankGauge + "}";
    }
}
