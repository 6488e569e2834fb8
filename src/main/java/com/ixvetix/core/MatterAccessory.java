/*
 * Represents one Matter accessory by id and name, plus an optional manufacturer and Matter node
 * id, as a final value with field-wise equality. mId and mName must be non-null, since equals and
 * hashCode call methods on them. The two optional strings may be null.
 */
package com.ixvetix.core;

public final class MatterAccessory {
    final String mId;
    final String mName;
    final String mManufacturer;
    final String mMatterNodeId;

    public MatterAccessory(
            String pId,
            String pName,
            String pManufacturer,
            String pMatterNodeId) {
        this.mId = pId;
        this.mName = pName;
        this.mManufacturer = pManufacturer;
        this.mMatterNodeId = pMatterNodeId;
    }

    public String getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public String getManufacturer() {
        return this.mManufacturer;
    }

    public String getMatterNodeId() {
        return this.mMatterNodeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MatterAccessory)) {
             return false;
        }
        MatterAccessory other = (MatterAccessory) obj;
        // Optional fields match when both are null or both are equal. Null against a value is
        // false in either order, because the right side of the || needs this side non-null and
        // String.equals(null) returns false.
        return this.mId.equals(other.mId) &&
            this.mName.equals(other.mName) &&
            ((this.mManufacturer == null && other.mManufacturer == null) || (this.mManufacturer != null && this.mManufacturer.equals(other.mManufacturer))) &&
            ((this.mMatterNodeId == null && other.mMatterNodeId == null) || (this.mMatterNodeId != null && this.mMatterNodeId.equals(other.mMatterNodeId)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.mId.hashCode();
        hash = hash * 31 + this.mName.hashCode();
        // Null optional fields add 0. With id hash a, name hash b and both optionals null, the
        // result is (((17*31+a)*31+b)*31+0)*31+0.
        hash = hash * 31 + (mManufacturer == null ? 0 : this.mManufacturer.hashCode());
        hash = hash * 31 + (mMatterNodeId == null ? 0 : this.mMatterNodeId.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MatterAccessory");
        sb.append("{");
        sb.append("mId=");
        sb.append(this.mId);
        sb.append(",mName=");
        sb.append(this.mName);
        sb.append(",mManufacturer=");
        sb.append(this.mManufacturer);
        sb.append(",mMatterNodeId=");
        sb.append(this.mMatterNodeId);
        sb.append("}");
        return sb.toString();
    }
}
