/*
 * An immutable value of three strings (id, locale name and voice name) that compares and hashes by
 * all three, with null treated as a value of its own.
 */
package com.ixvetix.core;

/** RobotLanguage record. */
public final class RobotLanguage {
    /*package*/ final String mId;
    /*package*/ final String mLocaleName;
    /*package*/ final String mVoiceName;

    public RobotLanguage(
            String id,
            String localeName,
            String voiceName) {
        this.mId = id;
        this.mLocaleName = localeName;
        this.mVoiceName = voiceName;
    }

    public String getId() {
        return mId;
    }

    public String getLocaleName() {
        return mLocaleName;
    }

    public String getVoiceName() {
        return mVoiceName;
    }

    @Override
    public boolean equals(Object obj) {
        // This also covers a null argument, since instanceof is false for null; the class is
        // final, so no subclass can pass this test.
        if (!(obj instanceof RobotLanguage)) {
            return false;
        }
        RobotLanguage other = (RobotLanguage) obj;
        // Two fields match when both are null or when equals holds, so a null field equals only
        // another null field.
        return ((this.mId == null && other.mId == null) || (this.mId != null && this.mId.equals(other.mId))) &&
                ((this.mLocaleName == null && other.mLocaleName == null) || (this.mLocaleName != null && this.mLocaleName.equals(other.mLocaleName))) &&
                ((this.mVoiceName == null && other.mVoiceName == null) || (this.mVoiceName != null && this.mVoiceName.equals(other.mVoiceName)));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field with 31, a null field adding 0; with all three null
        // the result is ((17*31)*31)*31 = 506447. Equal objects always hash alike, because both
        // methods use the same fields.
        int hash = 17;
        hash = hash * 31 + (mId == null ? 0 : mId.hashCode());
        hash = hash * 31 + (mLocaleName == null ? 0 : mLocaleName.hashCode());
        hash = hash * 31 + (mVoiceName == null ? 0 : mVoiceName.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // With fields a, b and c it prints RobotLanguage{mId=a,mLocaleName=b,mVoiceName=c}; a null
        // field prints as null.
        return "RobotLanguage{" +
                "mId=" + mId + "," +
                "mLocaleName=" + mLocaleName + "," +
                "mVoiceName=" + mVoiceName +
                "}";
    }
}
