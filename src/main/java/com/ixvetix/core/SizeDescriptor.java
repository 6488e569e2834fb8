package com.ixvetix.core;

/**
 * Defines properties of an element's size.
 */
public final class SizeDescriptor {
    /**
     * Width of the component.
     */
    final double mWidth;

    /**
     * Height of the component.
     */
    final double mHeight;

    /**
     * Indicates whether the element should fill all the view.
     */
    final boolean mShouldFillAllTheView;

    /**
     * Values are stored as given with no range check. Negative or zero sizes are kept as passed.
     */
    public SizeDescriptor(
            double width,
            double height,
            boolean shouldFillAllTheView) {
        this.mWidth = width;
        this.mHeight = height;
        this.mShouldFillAllTheView = shouldFillAllTheView;
    }

    /**
     * @return Width of the component.
     */
    public double getWidth() {
        return mWidth;
    }

    /**
     * @return Height of the component.
     */
    public double getHeight() {
        return mHeight;
    }

    /**
     * @return Whether the element should fill all the view.
     */
    public boolean getShouldFillAllTheView() {
        return mShouldFillAllTheView;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SizeDescriptor)) {
            return false;
        }
        SizeDescriptor other = (SizeDescriptor)o;
        // Doubles are compared exactly with ==, so 0.1 + 0.2 (0.30000000000000004) does not equal
        // 0.3. Build sizes the same way when they must compare equal.
        return this.mWidth == other.mWidth
            && this.mHeight == other.mHeight
            && this.mShouldFillAllTheView == other.mShouldFillAllTheView
            ;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // The boxed Double hash is used because a primitive double has no hashCode method.
        hash = hash * 31 + (((Double)mWidth).hashCode());
        hash = hash * 31 + (((Double)mHeight).hashCode());
        // The fill flag adds 1 when true and 0 when false.
        hash = hash * 31 + (mShouldFillAllTheView ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SizeDescriptor")
            .append("{")
            .append("mWidth=")
            .append(this.mWidth)
            .append(",")
            .append("mHeight=")
            .append(this.mHeight)
            .append(",")
            .append("mShouldFillAllTheView=")
            .append(this.mShouldFillAllTheView)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
