/*
 * Immutable slider model holding a title, optional minimum, maximum and current values and a unit,
 * compared and hashed by value. The title and the three Integer values may be null and are
 * compared null-safely, while mUnit must be non-null because equals and hashCode call methods on
 * it.
 */
package com.ixvetix.core;

/**
 * Defines properties of a slider.
 */
public final class SliderDescriptor {
    final LocalizedStringDescriptor mTitle;

    /**
     * Minimum value for the slider
     */
    final Integer mMinValue;

    /**
     * Maximum value for the slider
     */
    final Integer mMaxValue;

    /**
     * Current value for the slider
     */
    final Integer mValue;

    /**
     * Unit for the values (ex: "min")
     */
    final String mUnit;

    public SliderDescriptor(
            LocalizedStringDescriptor title,
            Integer minValue,
            Integer maxValue,
            Integer value,
            String unit) {
        this.mTitle = title;
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
        this.mValue = value;
        this.mUnit = unit;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    /**
     * @return Minimum value for the slider
     */
    public Integer getMinValue() {
        return mMinValue;
    }

    /**
     * @return Maximum value for the slider
     */
    public Integer getMaxValue() {
        return mMaxValue;
    }

    /**
     * @return Current value for the slider
     */
    public Integer getValue() {
        return mValue;
    }

    /**
     * @return Unit for the values (ex: "min")
     */
    public String getUnit() {
        return mUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SliderDescriptor)) {
            return false;
        }
        SliderDescriptor other = (SliderDescriptor)o;
        // Boxed Integers are compared with equals rather than ==, so two sliders with the same
        // numbers match even when the Integer objects differ; each nullable field matches only if
        // both sides are null or both are equal.
        return ((this.mTitle == null && other.mTitle == null) || (this.mTitle != null && this.mTitle.equals(other.mTitle)))
            && ((this.mMinValue == null && other.mMinValue == null) || (this.mMinValue != null && this.mMinValue.equals(other.mMinValue)))
            && ((this.mMaxValue == null && other.mMaxValue == null) || (this.mMaxValue != null && this.mMaxValue.equals(other.mMaxValue)))
            && ((this.mValue == null && other.mValue == null) || (this.mValue != null && this.mValue.equals(other.mValue)))
            && this.mUnit.equals(other.mUnit)
            ;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 and Integer.hashCode is the int itself, so a slider with a null
        // minimum hashes like one with minimum 0 and the same other fields, while equals still
        // tells them apart.
        int hash = 17;
        hash = hash * 31 + (mTitle == null ? 0 : mTitle.hashCode());
        hash = hash * 31 + (mMinValue == null ? 0 : mMinValue.hashCode());
        hash = hash * 31 + (mMaxValue == null ? 0 : mMaxValue.hashCode());
        hash = hash * 31 + (mValue == null ? 0 : mValue.hashCode());
        hash = hash * 31 + mUnit.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // A null title or null value is printed as the text null.
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SliderDescriptor")
            .append("{")
            .append("mTitle=")
            .append(this.mTitle)
            .append(",")
            .append("mMinValue=")
            .append(this.mMinValue)
            .append(",")
            .append("mMaxValue=")
            .append(this.mMaxValue)
            .append(",")
            .append("mValue=")
            .append(this.mValue)
            .append(",")
            .append("mUnit=")
            .append(this.mUnit)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
