/*
 * Value object for one discovered peripheral: its device name, manufacturer data bytes and signal
 * level, all fixed at construction.
 */
package com.ixvetix.core;

import java.util.Arrays;

/**
 * Represents an immutable snapshot of a discovered peripheral
 */
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess", "unused"})
public final class DiscoveredBlePeripheral {

    final String mDeviceName;
    // The array reference is stored as passed and returned as is by the getter, with no copy made
    // here.
    final byte[] mManufacturerData;
    final int mSignalLevel;

    public String getDeviceName() { return mDeviceName; }
    public byte[] getManufacturerData() { return mManufacturerData; }
    public int getSignalLevel() { return mSignalLevel; }

    public DiscoveredBlePeripheral(
        String deviceName,
        byte[] manufacturerData,
        int signalLevel) {
        this.mDeviceName = deviceName;
        this.mManufacturerData = manufacturerData;
        this.mSignalLevel = signalLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoveredBlePeripheral)) {
            return false;
        }
        DiscoveredBlePeripheral other = (DiscoveredBlePeripheral) o;
        // The name must be non-null. The bytes are compared by content through Arrays.equals, so
        // two distinct arrays {1,2} and {1,2} are equal, and two null arrays are also equal.
        return this.mDeviceName.equals(other.mDeviceName)
            && Arrays.equals(this.mManufacturerData, other.mManufacturerData)
            && this.mSignalLevel == other.mSignalLevel;
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + this.mDeviceName.hashCode();
        // Arrays.hashCode hashes by content, in step with equals; a null array gives 0.
        h = h * 31 + Arrays.hashCode(this.mManufacturerData);
        h = h * 31 + this.mSignalLevel;
        return h;
    }

    @Override
    public String toString() {
        return "DiscoveredBlePeripheral{"
            + "mDeviceName=" + mDeviceName + ","
            + "mManufacturerData=" + mManufacturerData + ","
            + "mSignalLevel=" + mSignalLevel
            + "}";
    }

}
