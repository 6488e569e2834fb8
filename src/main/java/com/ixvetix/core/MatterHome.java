/*
 * Represents a Matter home with an id, a name, a primary flag and a list of MatterAccessory
 * values, compared by value. The id, name and accessory list are dereferenced in equals and
 * hashCode, so they must be non-null. An empty accessory list is valid.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class MatterHome {
    final String mId;
    final String mName;
    final boolean mIsPrimary;
    final ArrayList<MatterAccessory> mAccessories;

    public MatterHome(
            String pId,
            String pName,
            boolean pIsPrimary,
            ArrayList<MatterAccessory> pAccessories) {
        this.mId = pId;
        this.mName = pName;
        this.mIsPrimary = pIsPrimary;
        this.mAccessories = pAccessories;
    }

    public String getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public boolean getIsPrimary() {
        return this.mIsPrimary;
    }

    /**
     * Returns the stored list itself, so changes through it alter this home's equality and hash.
     */
    public ArrayList<MatterAccessory> getAccessories() {
        return this.mAccessories;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MatterHome)) {
             return false;
        }
        MatterHome other = (MatterHome) obj;
        // The accessory comparison delegates to MatterAccessory.equals element by element, in
        // order, so a reordered list makes two homes unequal.
        return this.mId.equals(other.mId) &&
            this.mName.equals(other.mName) &&
            this.mIsPrimary == other.mIsPrimary &&
            this.mAccessories.equals(other.mAccessories);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.mId.hashCode();
        hash = hash * 31 + this.mName.hashCode();
        // The primary flag adds 1 or 0. With id and name hashes a and b, the value before the list
        // step is ((17*31+a)*31+b)*31+1 for a primary home.
        hash = hash * 31 + (mIsPrimary ? 1 : 0);
        hash = hash * 31 + this.mAccessories.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MatterHome");
        sb.append("{");
        sb.append("mId=");
        sb.append(this.mId);
        sb.append(",mName=");
        sb.append(this.mName);
        sb.append(",mIsPrimary=");
        sb.append(this.mIsPrimary);
        sb.append(",mAccessories=");
        sb.append(this.mAccessories);
        sb.append("}");
        return sb.toString();
    }
}
