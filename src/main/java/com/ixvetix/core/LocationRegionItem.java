/*
 * Describes a circular region by latitude, longitude and radius with an optional address, and
 * compares, hashes and prints it by value.
 */
package com.ixvetix.core;

public final class LocationRegionItem {

    final double mLatitude;

    final double mLongitude;

    final double mRadius;

    final String mAddress;
    public LocationRegionItem(
            double latitude,
            double longitude,
            double radius,
            String address) {

        mLatitude = latitude;

        mLongitude = longitude;

        mRadius = radius;

        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getRadius() {
        return mRadius;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocationRegionItem)) {
            return false;
        }

        LocationRegionItem other = (LocationRegionItem) o;
        // Coordinates and radius are compared with ==, so they must match exactly. The address may
        // be null, and then it matches only a null address.
        return this.mLatitude == other.mLatitude
                && this.mLongitude == other.mLongitude
                && this.mRadius == other.mRadius
                && (this.mAddress == other.mAddress || this.mAddress != null && this.mAddress.equals(other.mAddress))
        ;
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Each double is folded to an int by XORing its 64-bit pattern with its upper half and
        // keeping the low 32 bits. Example: 1.0 has bits 0x3FF0000000000000, and the fold gives
        // 0x3FF00000, which is 1072693248.
        ret = 31 * ret + (int)(Double.doubleToLongBits(mLatitude) ^ (Double.doubleToLongBits(mLatitude) >>> 32));
        ret = 31 * ret + (int)(Double.doubleToLongBits(mLongitude) ^ (Double.doubleToLongBits(mLongitude) >>> 32));
        ret = 31 * ret + (int)(Double.doubleToLongBits(mRadius) ^ (Double.doubleToLongBits(mRadius) >>> 32));
        // A null address adds 0, which agrees with equals treating two null addresses as equal.
        ret = 31 * ret + (mAddress == null ? 0 : mAddress.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        return "LocationRegionItem{" +
                "mLatitude=" + mLatitude + "," +
                "mLongitude=" + mLongitude + "," +
                "mRadius=" + mRadius + "," +
                "mAddress=" + mAddress +
        "}";
    }
}
