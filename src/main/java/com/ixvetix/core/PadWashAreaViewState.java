/*
 * Carries what the pad wash area screen renders: a configuration string such as
 * READY_CONFIGURATION or UPDATING_CONFIGURATION, a title, a slider descriptor, the area's own
 * title and description, and an enabled flag. Fields are set once in the constructor and read only
 * through getters. Equality and hashing cover every field. Configuration must be non-null, while
 * the descriptor fields may be null.
 */
package com.ixvetix.core;

/**
The view state for the pad wash area.
*/
public final class PadWashAreaViewState {
    /**
     * These are the values code compares mConfiguration against. The constructor does not check
     * that a passed configuration is one of them, so any string is stored as given.
     */
    public static final String READY_CONFIGURATION = "Ready";
    public static final String UPDATING_CONFIGURATION = "Updating";

    /**
     * This is the one reference field that equals and hashCode dereference without a null guard,
     * so it must not be null.
     */
    final String mConfiguration;

    final LocalizedStringDescriptor mTitle;

    final SliderDescriptor mSliderDescriptor;

    final LocalizedStringDescriptor mPadWashAreaTitle;

    final LocalizedStringDescriptor mPadWashAreaDescription;

    final boolean mIsPadWashAreaEnabled;

    public PadWashAreaViewState(String configuration, LocalizedStringDescriptor title,
            SliderDescriptor sliderDescriptor,
            LocalizedStringDescriptor padWashAreaTitle,
            LocalizedStringDescriptor padWashAreaDescription, boolean isPadWashAreaEnabled) {
        this.mConfiguration = configuration;
        this.mTitle = title;
        this.mSliderDescriptor = sliderDescriptor;
        this.mPadWashAreaTitle = padWashAreaTitle;
        this.mPadWashAreaDescription = padWashAreaDescription;
        this.mIsPadWashAreaEnabled = isPadWashAreaEnabled;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public LocalizedStringDescriptor getTitle() {
        return this.mTitle;
    }

    public SliderDescriptor getSliderDescriptor() {
        return this.mSliderDescriptor;
    }

    public LocalizedStringDescriptor getPadWashAreaTitle() {
        return this.mPadWashAreaTitle;
    }

    public LocalizedStringDescriptor getPadWashAreaDescription() {
        return this.mPadWashAreaDescription;
    }

    public boolean getIsPadWashAreaEnabled() {
        return this.mIsPadWashAreaEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PadWashAreaViewState)) {
            return false;
        }

        PadWashAreaViewState o = (PadWashAreaViewState) other;
        // Configuration uses plain equals. Each descriptor counts as equal when both sides are
        // null or when this side's equals accepts the other. The enabled flag is compared by
        // value.
        return this.mConfiguration.equals(o.mConfiguration)
                && (this.mTitle == null && o.mTitle == null
                        || this.mTitle != null && this.mTitle.equals(o.mTitle))
                && (this.mSliderDescriptor == null && o.mSliderDescriptor == null
                        || this.mSliderDescriptor != null
                                && this.mSliderDescriptor.equals(o.mSliderDescriptor))
                && (this.mPadWashAreaTitle == null && o.mPadWashAreaTitle == null
                        || this.mPadWashAreaTitle != null
                                && this.mPadWashAreaTitle.equals(o.mPadWashAreaTitle))
                && (this.mPadWashAreaDescription == null && o.mPadWashAreaDescription == null
                        || this.mPadWashAreaDescription != null
                                && this.mPadWashAreaDescription.equals(o.mPadWashAreaDescription))
                && this.mIsPadWashAreaEnabled == o.mIsPadWashAreaEnabled;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mConfiguration.hashCode();
        // A null descriptor adds 0, which agrees with equals treating two nulls as equal.
        hashCode = hashCode * 31 + (this.mTitle == null ? 0 : this.mTitle.hashCode());
        hashCode = hashCode * 31
                + (this.mSliderDescriptor == null ? 0 : this.mSliderDescriptor.hashCode());
        hashCode = hashCode * 31
                + (this.mPadWashAreaTitle == null ? 0 : this.mPadWashAreaTitle.hashCode());
        hashCode = hashCode * 31
                + (this.mPadWashAreaDescription == null ? 0 : this.mPadWashAreaDescription.hashCode());
        // The flag is the last term and is never multiplied again. Two states that differ only in
        // this flag therefore have hash codes exactly 1 apart.
        hashCode = hashCode * 31 + (this.mIsPadWashAreaEnabled ? 1 : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return "PadWashAreaViewState{"
                + "mConfiguration=" + mConfiguration + ","
                + "mTitle=" + mTitle + ","
                + "mSliderDescriptor=" + mSliderDescriptor + ","
                + "mPadWashAreaTitle=" + mPadWashAreaTitle + ","
                + "mPadWashAreaDescription=" + mPadWashAreaDescription + ","
                + "mIsPadWashAreaEnabled=" + mIsPadWashAreaEnabled
                + "}";
    }
}
