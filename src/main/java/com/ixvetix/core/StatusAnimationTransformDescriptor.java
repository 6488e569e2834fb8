/*
 * Holds the parameters of one transform animation in final float fields: duration, loop count,
 * start and end opacity, and target X and Y translation. Instances are plain values with
 * field-by-field equals, hashCode and toString; nothing here runs the animation.
 */
package com.ixvetix.core;

/**
 * Class describing an image transform status animation.
 */
public final class StatusAnimationTransformDescriptor {
    /**
     * Duration of the animation.
     */
    final float mDuration;
    /**
     * Number of the sequence repetition.
     */
    final float mLoopCount;
    /**
     * Animation begin opacity level.
     */
    final float mFromAlpha;
    /**
     * Animation end opacity level.
     */
    final float mToAlpha;
    /**
     * Horizontal position to translate.
     */
    final float mTranslateToX;
    /**
     * Vertical position to translate.
     */
    final float mTranslateToY;
    /**
     * Values are stored unchecked, so loopCount may be fractional or negative, and the alpha
     * values are not clamped to any range.
     */
    public StatusAnimationTransformDescriptor(float duration,float loopCount,float fromAlpha,float toAlpha,float translateToX,float translateToY) {
        this.mDuration = duration;
        this.mLoopCount = loopCount;
        this.mFromAlpha = fromAlpha;
        this.mToAlpha = toAlpha;
        this.mTranslateToX = translateToX;
        this.mTranslateToY = translateToY;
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
     * Animation begin opacity level.
     */
    public float getFromAlpha() {
        return mFromAlpha;
    }

    /**
     * Animation end opacity level.
     */
    public float getToAlpha() {
        return mToAlpha;
    }

    /**
     * Horizontal position to translate.
     */
    public float getTranslateToX() {
        return mTranslateToX;
    }

    /**
     * Vertical position to translate.
     */
    public float getTranslateToY() {
        return mTranslateToY;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StatusAnimationTransformDescriptor)) {
            return false;
        }
        StatusAnimationTransformDescriptor other = (StatusAnimationTransformDescriptor) o;
        // Each float is compared with == and no tolerance, so values that differ only in their
        // last bit make two descriptors unequal.
        return this.mDuration == other.mDuration && this.mLoopCount == other.mLoopCount && this.mFromAlpha == other.mFromAlpha && this.mToAlpha == other.mToAlpha && this.mTranslateToX == other.mTranslateToX && this.mTranslateToY == other.mTranslateToY;
    }

    @Override
    public int hashCode() {
        // Float.valueOf(f).hashCode() equals Float.floatToIntBits(f), so a duration of 1.0f
        // contributes 1065353216 (0x3F800000) at the first step. That gives 17 * 31 + 1065353216 =
        // 1065353743 before the loop count is folded in; later steps wrap on int overflow.
        int __hash = 17;
        __hash = __hash * 31 + Float.valueOf(this.mDuration).hashCode();
        __hash = __hash * 31 + Float.valueOf(this.mLoopCount).hashCode();
        __hash = __hash * 31 + Float.valueOf(this.mFromAlpha).hashCode();
        __hash = __hash * 31 + Float.valueOf(this.mToAlpha).hashCode();
        __hash = __hash * 31 + Float.valueOf(this.mTranslateToX).hashCode();
        __hash = __hash * 31 + Float.valueOf(this.mTranslateToY).hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        // Floats print through Float.toString, so a duration of 1.0f appears as "mDuration=1.0".
        return "StatusAnimationTransformDescriptor{" +
            "mDuration=" + mDuration +
            "," + "mLoopCount=" + mLoopCount +
            "," + "mFromAlpha=" + mFromAlpha +
            "," + "mToAlpha=" + mToAlpha +
            "," + "mTranslateToX=" + mTranslateToX +
            "," + "mTranslateToY=" + mTranslateToY +
        "}";
    }
}
