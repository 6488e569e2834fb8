/*
 * Holds a trigger made of three strings: type, id and pMapId. equals and hashCode call methods on
 * all three, so each one must be non-null once the object is compared or hashed.
 */
package com.ixvetix.core;

public final class TeamingTrigger {

    /*package*/ final String mType;
    /*package*/ final String mId;
    /*package*/ final String mPMapId;

    public TeamingTrigger(
            String type,
            String id,
            String pMapId) {
        this.mType = type;
        this.mId = id;
        this.mPMapId = pMapId;
    }

    public String getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getPMapId() {
        return mPMapId;
    }

    /**
     * All three fields must match. A null field in this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TeamingTrigger)) {
            return false;
        }
        TeamingTrigger other = (TeamingTrigger) o;
        return
            this.mType.equals(other.mType) &&
            this.mId.equals(other.mId) &&
            this.mPMapId.equals(other.mPMapId);
    }

    /**
     * Worked example: type "a", id "b" and pMapId "c" hash to 97, 98 and 99. That gives
     * (17*31+97)=624, then 624*31+98=19442, then 19442*31+99=602801.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mType.hashCode();
        hashCode = hashCode * 31 + this.mId.hashCode();
        hashCode = hashCode * 31 + this.mPMapId.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "TeamingTrigger{"
            + "mType=" + mType + ","
            + "mId=" + mId + ","
            + "mPMapId=" + mPMapId
        + "}";
    }

}
