package com.ixvetix.core;

/**
 * Status visual media descriptor
 * <p>
 * This data type describes a single set of media instructions that can be sent down to the client to describe a unique visual asset.
 */
public final class StatusVisualMediaDescriptor {
    /**
     * The ID for the server content to use as the background image
     */
    final ResourceDescriptor mBackgroundImage;

    /**
     * A descriptor for the animation to apply to the background image
     */
    final StatusAnimationSequenceDescriptor mBackgroundAnimationSequence;

    /**
     * A descriptor for the animation transform applied to the background image
     */
    final StatusAnimationTransformDescriptor mBackgroundAnimationTransform;

    /**
     * The ID for the server content to use as the foreground image
     */
    final ResourceDescriptor mForegroundImage;

    /**
     * A descriptor for the animation to apply to the foreground image
     */
    final StatusAnimationSequenceDescriptor mForegroundAnimationSequence;

    /**
     * A descriptor for the animation transform applied to the foreground image
     */
    final StatusAnimationTransformDescriptor mForegroundAnimationTransform;

    /**
     * The length of time this animation should play for
     */
    final Float mDuration;

    /**
     * The number of times this animation should loop
     */
    final Float mLoopCount;

    /**
     * Initializes a new instance of @ref StatusVisualMediaDescriptor with the specified values
     */
    public StatusVisualMediaDescriptor(
            ResourceDescriptor backgroundImage,
            StatusAnimationSequenceDescriptor backgroundAnimationSequence,
            StatusAnimationTransformDescriptor backgroundAnimationTransform,
            ResourceDescriptor foregroundImage,
            StatusAnimationSequenceDescriptor foregroundAnimationSequence,
            StatusAnimationTransformDescriptor foregroundAnimationTransform,
            Float duration,
            Float loopCount) {
        // All eight values are stored as passed, with no checks or copies. Any of them may be
        // null, and equals, hashCode and toString each handle a null in every field.
        this.mBackgroundImage = backgroundImage;
        this.mBackgroundAnimationSequence = backgroundAnimationSequence;
        this.mBackgroundAnimationTransform = backgroundAnimationTransform;
        this.mForegroundImage = foregroundImage;
        this.mForegroundAnimationSequence = foregroundAnimationSequence;
        this.mForegroundAnimationTransform = foregroundAnimationTransform;
        // Duration and loop count are boxed Float, so null is a separate state from 0. Callers
        // reading them must handle null before unboxing.
        this.mDuration = duration;
        this.mLoopCount = loopCount;
    }

    /**
     * The ID for the server content to use as the background image
     */
    public ResourceDescriptor getBackgroundImage() {
        return this.mBackgroundImage;
    }

    /**
     * A descriptor for the animation to apply to the background image
     */
    public StatusAnimationSequenceDescriptor getBackgroundAnimationSequence() {
        return this.mBackgroundAnimationSequence;
    }

    /**
     * A descriptor for the animation transform applied to the background image
     */
    public StatusAnimationTransformDescriptor getBackgroundAnimationTransform() {
        return this.mBackgroundAnimationTransform;
    }

    /**
     * The ID for the server content to use as the foreground image
     */
    public ResourceDescriptor getForegroundImage() {
        return this.mForegroundImage;
    }

    /**
     * A descriptor for the animation to apply to the foreground image
     */
    public StatusAnimationSequenceDescriptor getForegroundAnimationSequence() {
        return this.mForegroundAnimationSequence;
    }

    /**
     * A descriptor for the animation transform applied to the foreground image
     */
    public StatusAnimationTransformDescriptor getForegroundAnimationTransform() {
        return this.mForegroundAnimationTransform;
    }

    /**
     * The length of time this animation should play for
     */
    public Float getDuration() {
        return this.mDuration;
    }

    /**
     * The number of times this animation should loop
     */
    public Float getLoopCount() {
        return this.mLoopCount;
    }

    @Override
    public boolean equals(Object obj) {
        // The class is final, so this rejects every other type as well as null.
        if (!(obj instanceof StatusVisualMediaDescriptor)) {
            return false;
        }

        StatusVisualMediaDescriptor other = (StatusVisualMediaDescriptor) obj;

        // A field matches when both sides are null, or both are non-null and equal by equals. A
        // null on one side only never matches. The Float fields use Float.equals, which compares
        // bit patterns: NaN equals NaN, while 0.0f and -0.0f are unequal.
        return  (this.mBackgroundImage == null && other.mBackgroundImage == null || this.mBackgroundImage != null && this.mBackgroundImage.equals(other.mBackgroundImage))
                &&  (this.mBackgroundAnimationSequence == null && other.mBackgroundAnimationSequence == null || this.mBackgroundAnimationSequence != null && this.mBackgroundAnimationSequence.equals(other.mBackgroundAnimationSequence))
                &&  (this.mBackgroundAnimationTransform == null && other.mBackgroundAnimationTransform == null || this.mBackgroundAnimationTransform != null && this.mBackgroundAnimationTransform.equals(other.mBackgroundAnimationTransform))
                &&  (this.mForegroundImage == null && other.mForegroundImage == null || this.mForegroundImage != null && this.mForegroundImage.equals(other.mForegroundImage))
                &&  (this.mForegroundAnimationSequence == null && other.mForegroundAnimationSequence == null || this.mForegroundAnimationSequence != null && this.mForegroundAnimationSequence.equals(other.mForegroundAnimationSequence))
                &&  (this.mForegroundAnimationTransform == null && other.mForegroundAnimationTransform == null || this.mForegroundAnimationTransform != null && this.mForegroundAnimationTransform.equals(other.mForegroundAnimationTransform))
                &&  (this.mDuration == null && other.mDuration == null || this.mDuration != null && this.mDuration.equals(other.mDuration))
                &&  (this.mLoopCount == null && other.mLoopCount == null || this.mLoopCount != null && this.mLoopCount.equals(other.mLoopCount));
    }

    /**
     * Must use the same fields as equals, so that equal descriptors always hash alike.
     */
    @Override
    public int hashCode() {
        // A null field contributes 0. For example, with mBackgroundImage null the first step gives
        // 31 * 17 + 0 = 527. Overflow wraps in int arithmetic.
        int result = 17;
        result = 31 * result + ((this.mBackgroundImage == null) ? 0 : this.mBackgroundImage.hashCode());
        result = 31 * result + ((this.mBackgroundAnimationSequence == null) ? 0 : this.mBackgroundAnimationSequence.hashCode());
        result = 31 * result + ((this.mBackgroundAnimationTransform == null) ? 0 : this.mBackgroundAnimationTransform.hashCode());
        result = 31 * result + ((this.mForegroundImage == null) ? 0 : this.mForegroundImage.hashCode());
        result = 31 * result + ((this.mForegroundAnimationSequence == null) ? 0 : this.mForegroundAnimationSequence.hashCode());
        result = 31 * result + ((this.mForegroundAnimationTransform == null) ? 0 : this.mForegroundAnimationTransform.hashCode());
        // Float.hashCode is built from the same bit pattern that Float.equals compares. This keeps
        // it consistent with equals: 0.0f and -0.0f hash differently, and all NaN values hash
        // alike.
        result = 31 * result + ((this.mDuration == null) ? 0 : this.mDuration.hashCode());
        result = 31 * result + ((this.mLoopCount == null) ? 0 : this.mLoopCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "StatusVisualMediaDescriptor{"
                + "mBackgroundImage=" + this.mBackgroundImage
                + ",mBackgroundAnimationSequence=" + this.mBackgroundAnimationSequence
                + ",mBackgroundAnimationTransform=" + this.mBackgroundAnimationTransform
                + ",mForegroundImage=" + this.mForegroundImage
                + ",mForegroundAnimationSequence=" + this.mForegroundAnimationSequence
                + ",mForegroundAnimationTransform=" + this.mForegroundAnimationTransform
                + ",mDuration=" + this.mDuration
                + ",mLoopCount=" + this.mLoopCount
                + "}";
    }
}
