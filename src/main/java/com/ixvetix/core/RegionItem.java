/*
 * Describes a region as a record of id, type, name, tag list and serialized parameter string,
 * fixed after construction. Equality, hashing and the debug string all go by value.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class RegionItem {
    /*package*/ final String mId;
    /*package*/ final String mType;
    /*package*/ final String mName;
    /*package*/ final ArrayList<String> mTags;
    /*package*/ final String mSerializedParams;

    /** Constructor. */
    public RegionItem(
        String id,
        String type,
        String name,
        ArrayList<String> tags,
        String serializedParams)
    {
        this.mId = id;
        this.mType = type;
        this.mName = name;
        // The list is stored as given, not copied, and getTags returns that same object. Changing
        // the list later therefore changes what equals and hashCode report.
        this.mTags = tags;
        this.mSerializedParams = serializedParams;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<String> getTags() {
        return mTags;
    }

    public String getSerializedParams() {
        return mSerializedParams;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RegionItem))
            return false;
        RegionItem other = (RegionItem)obj;
        // Id, type and name must be non-null here, while tags and params may be null. A null tag
        // list never equals an empty one. Tag order matters, because ArrayList.equals compares
        // element by element.
        return mId.equals(other.mId) &&
            mType.equals(other.mType) &&
            mName.equals(other.mName) &&
            ((mTags == null && other.mTags == null) || (mTags != null && mTags.equals(other.mTags))) &&
            ((mSerializedParams == null && other.mSerializedParams == null) || (mSerializedParams != null && mSerializedParams.equals(other.mSerializedParams)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mId.hashCode();
        hashCode = hashCode * 31 + mType.hashCode();
        hashCode = hashCode * 31 + mName.hashCode();
        // Null tags add 0, while an empty list adds its hashCode of 1, which matches the
        // distinction equals makes.
        hashCode = hashCode * 31 + (mTags == null ? 0 : mTags.hashCode());
        hashCode = hashCode * 31 + (mSerializedParams == null ? 0 : mSerializedParams.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "RegionItem{" +
            "mId=" + mId + "," +
            "mType=" + mType + "," +
            "mName=" + mName + "," +
            "mTags=" + mTags + "," +
            "mSerializedParams=" + mSerializedParams + "}";
    }
}
