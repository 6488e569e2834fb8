/*
 * Immutable value holding a playback type with an optional loop count and an optional speed
 * multiplier. Equality, hashing and the text form all cover these three fields in the same order,
 * and a null loop count or speed counts as a valid value.
 */
package com.ixvetix.core;

public final class PlaybackDescriptor {
    /**
     * Compared by reference in equals, which is exact for enum constants; hashCode dereferences
     * it, so it must be set.
     */
    final PlaybackType mType;
    final Integer mLoopCount;
    final Float mSpeed;

    public PlaybackDescriptor(
            PlaybackType type,
            Integer loopCount,
            Float speed) {
        this.mType = type;
        this.mLoopCount = loopCount;
        this.mSpeed = speed;
    }

    public PlaybackType getType() {
        return mType;
    }

    // Times to loop
    public Integer getLoopCount() {
        return mLoopCount;
    }

    // Multiplier applied on playback speed
    public Float getSpeed() {
        return mSpeed;
    }

    @Override
    public boolean equals(Object o) {
        // The class is final, so this test admits only PlaybackDescriptor itself and returns false
        // for a null argument.
        if (!(o instanceof PlaybackDescriptor)) {
            return false;
        }
        PlaybackDescriptor other = (PlaybackDescriptor) o;
        // Nullable fields match when both are null or equals agrees; Float.equals compares bit
        // patterns, so 0.0f and -0.0f speeds do not match.
        return this.mType == other.mType
                && ((this.mLoopCount == null && other.mLoopCount == null)
                        || (this.mLoopCount != null && this.mLoopCount.equals(other.mLoopCount)))
                && ((this.mSpeed == null && other.mSpeed == null)
                        || (this.mSpeed != null && this.mSpeed.equals(other.mSpeed)));
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Example: loop count 3 and a null speed give ((527 + typeHash) * 31 + 3) * 31.
        ret = 31 * ret + this.mType.hashCode();
        ret = 31 * ret + (mLoopCount == null ? 0 : mLoopCount.hashCode());
        ret = 31 * ret + (mSpeed == null ? 0 : mSpeed.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackDescriptor");
        sb.append("{mType=").append(mType);
        sb.append(",mLoopCount=").append(mLoopCount);
        sb.append(",mSpeed=").append(mSpeed);
        sb.append("}");
        return sb.toString();
    }
}
