package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Class describing an image sequence status animation.
 */
public final class StatusAnimationSequenceDescriptor {
    /**
     * Duration of the animation.
     */
    final float mDuration;
    /**
     * Number of the sequence repetition.
     */
    final float mLoopCount;
    /**
     * List of animation frame names to perform animation.
     */
    final ArrayList<String> mSequence;
    /**
     * The frame list must be non-null, because equals and hashCode call it directly. It is kept by
     * reference, so the caller's later changes show through.
     */
    public StatusAnimationSequenceDescriptor(float duration,float loopCount,ArrayList<String> sequence) {
        this.mDuration = duration;
        this.mLoopCount = loopCount;
        this.mSequence = sequence;
    }

    /**
     * Duration of the animation.
     */
    public float getDuration() {
        return mDuration;
    }

    /**
     * Number of the sequence repetition.
     */
    public float getLoopCount() {
        return mLoopCount;
    }

    /**
     * List of animation frame names to perform animation.
     */
    public ArrayList<String> getSequence() {
        return mSequence;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StatusAnimationSequenceDescriptor)) {
            return false;
        }
        StatusAnimationSequenceDescriptor other = (StatusAnimationSequenceDescriptor) o;
        // Duration and loop count compare with ==, by exact float value. Frames compare in order,
        // so the same frames reordered give a different descriptor.
        return this.mDuration == other.mDuration && this.mLoopCount == other.mLoopCount && this.mSequence.equals(other.mSequence);
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        __hash = __hash * 31 + Float.valueOf(this.mDuration).hashCode();
        __hash = __hash * 31 + Float.valueOf(this.mLoopCount).hashCode();
        __hash = __hash * 31 + this.mSequence.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "StatusAnimationSequenceDescriptor{" +
            "mDuration=" + mDuration +
            "," + "mLoopCount=" + mLoopCount +
            "," + "mSequence=" + mSequence +
        "}";
    }
}
