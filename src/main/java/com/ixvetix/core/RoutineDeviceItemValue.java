/*
 * Holds a typed value whose string and location parts may each be null. Its equals and hashCode
 * treat null parts consistently with each other.
 */
package com.ixvetix.core;

final public class RoutineDeviceItemValue {
    final RoutineDeviceItemValueType mType;
    final String mGenericString;
    final LocationRegionItem mLocation;

    /**
     * No check ties the nullable parts to the type, so any combination is accepted, including both
     * parts null.
     */
    public RoutineDeviceItemValue(RoutineDeviceItemValueType type,
                                  /*nullable*/ String genericString,
                                  /*nullable*/ LocationRegionItem location) {
        this.mType = type;
        this.mGenericString = genericString;
        this.mLocation = location;
    }

    public RoutineDeviceItemValueType getType() {
        return this.mType;
    }
    public String getGenericString() {
        return this.mGenericString;
    }
    public LocationRegionItem getLocation() {
        return this.mLocation;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoutineDeviceItemValue)) {
            return false;
        }
        RoutineDeviceItemValue other = (RoutineDeviceItemValue) obj;
        // Two null parts match, and a null never matches a non-null. When this object's part is
        // non-null, equals is called on it, so the other object's part may be null. mType is
        // compared with == and so never throws here, but hashCode does dereference it.
        return this.mType == other.mType
                && (this.mGenericString == null && other.mGenericString == null || this.mGenericString != null && this.mGenericString.equals(other.mGenericString))
                && (this.mLocation == null && other.mLocation == null || this.mLocation != null && this.mLocation.equals(other.mLocation));
    }

    @Override
    public int hashCode() {
        int oneHashCode = 17;
        oneHashCode = oneHashCode * 31 + this.mType.hashCode();
        // A null part adds 0. For example, a value with type hash t and both parts null hashes to
        // (17 * 31 + t) * 961 = 506447 + 961t.
        oneHashCode = oneHashCode * 31 + (this.mGenericString == null ? 0 : this.mGenericString.hashCode());
        oneHashCode = oneHashCode * 31 + (this.mLocation == null ? 0 : this.mLocation.hashCode());
        return oneHashCode;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("RoutineDeviceItemValue");
        out.append("{");
        out.append("mType").append("=").append(this.mType);
        out.append(",");
        out.append("mGenericString").append("=").append(this.mGenericString);
        out.append(",");
        out.append("mLocation").append("=").append(this.mLocation);
        out.append("}");
        return out.toString();
    }
}
