/*
 * Immutable pairing of a ColorType with a string value, compared, hashed and printed on both
 * fields.
 */
package com.ixvetix.core;

public final class ColorDescriptor {

    final ColorType mType;

    final String mValue;

    public ColorDescriptor(ColorType type,
                           String value) {
        this.mType = type;
        this.mValue = value;
    }

    public ColorType getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColorDescriptor)) {
            return false;
        }
        ColorDescriptor other = (ColorDescriptor) o;
        // The type is compared by reference and the value by String.equals. The value is
        // dereferenced here, and both fields are dereferenced in hashCode, so each is expected to
        // be non-null.
        return this.mType == other.mType
                && this.mValue.equals(other.mValue);
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mType.hashCode();
        h = h * 31 + mValue.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ColorDescriptor{"
                + "mType=" + mType + ","
                + "mValue=" + mValue
                + "}";
    }
}
