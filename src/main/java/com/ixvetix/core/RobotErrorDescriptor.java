package com.ixvetix.core;

/**
 * Describes an error that a robot encountered.
 */
public final class RobotErrorDescriptor {

    /**
     * Indicates the error code of what went wrong.
     */
    final short mCode;

    /**
     * Indicates if this is a fatal error or not.
     */
    final boolean mIsFatal;

    /**
     * Construct a RobotErrorDescriptor.
     *
     * @param code An error code of what went wrong.
     * @param isFatal An indicator of whether or not the error is fatal.
     */
    public RobotErrorDescriptor(
            short code,
            boolean isFatal
    ) {
        // No range check is made, so any short, including a negative code, is kept as given.
        mCode = code;
        mIsFatal = isFatal;
    }

    /**
     * An error code of what went wrong.
     */
    public short getCode() {
        return mCode;
    }

    /**
     * An indicator of whether or not the error is fatal.
     */
    public boolean getIsFatal() {
        return mIsFatal;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument also fails instanceof, so equals(null) returns false.
        if (!(o instanceof RobotErrorDescriptor)) {
            return false;
        }
        RobotErrorDescriptor other = (RobotErrorDescriptor) o;
        return
                this.mCode == other.mCode
                        && this.mIsFatal == other.mIsFatal
        ;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // This mixes the same two fields that equals compares. For example, code 3 and fatal true
        // give (17*31+3)*31+1 = 16431.
        result = 31 * result + mCode;
        result = 31 * result + (mIsFatal ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RobotErrorDescriptor{" +
                "mCode=" + mCode +
                "," + "mIsFatal=" + mIsFatal +
                "}";
    }

}
