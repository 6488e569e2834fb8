/*
 * Value holding an id, a nested list of floats and metadata, with equality, hashing and a string
 * form over all three.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class MultipolysInfo {
    final String mId;

    final ArrayList<ArrayList<Float>> mPoly;

    final MultipolysMetadata mMetadata;

    public MultipolysInfo (String id,
                           ArrayList<ArrayList<Float>> poly,
                           MultipolysMetadata metadata)
    {
        this.mId = id;
        // The list is stored as given, and getPoly returns that same object, so changing it
        // afterwards changes this object's equals and hashCode results.
        this.mPoly = poly;
        this.mMetadata = metadata;
    }

    public String getId() {
        return mId;
    }

    public ArrayList<ArrayList<Float>> getPoly() {
        return mPoly;
    }

    public MultipolysMetadata getMetadata() {
        return mMetadata;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultipolysInfo)) {
            return false;
        }
        MultipolysInfo other = (MultipolysInfo) o;
        // List equality compares element by element and order matters; Float.equals treats NaN as
        // equal to NaN and 0.0f as different from -0.0f.
        return this.mId.equals(other.mId)
                && this.mPoly.equals(other.mPoly)
                && this.mMetadata.equals(other.mMetadata);
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mId.hashCode();
        h = h * 31 + mPoly.hashCode();
        h = h * 31 + mMetadata.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "MultipolysInfo{"
                + "mId=" + mId +
                ",mPoly=" + mPoly +
                ",mMetadata=" + mMetadata +
                "}";
    }
}
