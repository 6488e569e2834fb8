/*
 * Immutable latitude and longitude pair, compared and hashed by value so it can serve as a map key
 * or a set element.
 */
package com.ixvetix.core;

/** LocationData record. */
public final class LocationData {
    /*package*/ final double mLatitude;
    /*package*/ final double mLongitude;

    public LocationData(
            double latitude,
            double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationData)) {
            return false;
        }
        LocationData other = (LocationData) obj;
        // Exact double comparison with no tolerance, so coordinates that differ in the last bit
        // are unequal, and a NaN coordinate never matches.
        return this.mLatitude == other.mLatitude &&
                this.mLongitude == other.mLongitude;
    }

    @Override
    public int hashCode() {
        // Uses the classic 17/31 mix of both coordinate hashes; the order matters, so swapping
        // latitude and longitude usually changes the hash.
        int hash = 17;
        hash = hash * 31 + Double.hashCode(mLatitude);
        hash = hash * 31 + Double.hashCode(mLongitude);
        return hash;
    }

    @Override
    public String toString() {
        return "LocationData{" +
                "mLatitude=" + mLatitude + "," +
                "mLongitude=" + mLongitude +
                "}";
    }
}
