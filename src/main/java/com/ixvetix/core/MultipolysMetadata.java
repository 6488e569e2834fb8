/*
 * Value wrapping a single int furniture id, compared and hashed by that id alone.
 */
package com.ixvetix.core;

public final class MultipolysMetadata {
    final int mFurnitureId;

    public MultipolysMetadata (int furnitureId)
    {
        this.mFurnitureId = furnitureId;
    }

    public int getFurnitureId() {
        return mFurnitureId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultipolysMetadata)) {
            return false;
        }
        MultipolysMetadata other = (MultipolysMetadata) o;
        return this.mFurnitureId == other.mFurnitureId;
    }

    @Override
    public int hashCode() {
        // Example: furnitureId 5 gives 17*31 + 5 = 532, and equal ids always give equal hashes.
        int h = 17;
        h = h * 31 + mFurnitureId;
        return h;
    }

    @Override
    public String toString() {
        return "MultipolysMetadata{"
                + "mFurnitureId=" + mFurnitureId +
                "}";
    }
}
