package com.ixvetix.core;

/**
 * The description of a gauge.
 */
public final class GaugeDescriptor {
    /** The percentage of accumulation of the gauge. */
    final short mLevel;

    /** A string identifying the icon of the gauge. */
    final String mIcon;

    /** Accessability identifier. This value is only meant for the accessability ID, the text can be different from the assigned value if the gauge was localized. */
    final String mAccessibilityIdentifier;

    /** Accessability description. This value is only meant for the accessability description, the text can be different from the assigned value if the gauge was localized. */
    final String mAccessibilityDescription;

    /** Whether the gauge represents charging. */
    final boolean mIsCharging;

    /**
     * Values are stored without checks. equals and hashCode dereference all three strings, so icon
     * and both accessibility strings must not be null.
     */
    public GaugeDescriptor(
            short level,
            String icon,
            String accessibilityIdentifier,
            String accessibilityDescription,
            boolean isCharging) {
        this.mLevel = level;
        this.mIcon = icon;
        this.mAccessibilityIdentifier = accessibilityIdentifier;
        this.mAccessibilityDescription = accessibilityDescription;
        this.mIsCharging = isCharging;
    }

    /** The percentage of accumulation of the gauge. */
    public short getLevel() {
        return mLevel;
    }

    /** A string identifying the icon of the gauge. */
    public String getIcon() {
        return mIcon;
    }

    /** Accessability identifier. This value is only meant for the accessability ID, the text can be different from the assigned value if the gauge was localized. */
    public String getAccessibilityIdentifier() {
        return mAccessibilityIdentifier;
    }

    /** Accessability description. This value is only meant for the accessability description, the text can be different from the assigned value if the gauge was localized. */
    public String getAccessibilityDescription() {
        return mAccessibilityDescription;
    }

    /** Whether the gauge represents charging. */
    public boolean getIsCharging() {
        return mIsCharging;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GaugeDescriptor))
            return false;
        GaugeDescriptor other = (GaugeDescriptor) obj;
        // Strings are compared by content. A null icon or accessibility string throws
        // NullPointerException here instead of returning false.
        return this.mLevel == other.mLevel
                && this.mIcon.equals(other.mIcon)
                && this.mAccessibilityIdentifier.equals(other.mAccessibilityIdentifier)
                && this.mAccessibilityDescription.equals(other.mAccessibilityDescription)
                && this.mIsCharging == other.mIsCharging;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // The short level widens to int before mixing. For example, level 50 gives 17 * 31 + 50 =
        // 577 at this step. Later steps may overflow int, which wraps silently.
        hashCode = hashCode * 31 + mLevel;
        hashCode = hashCode * 31 + mIcon.hashCode();
        hashCode = hashCode * 31 + mAccessibilityIdentifier.hashCode();
        hashCode = hashCode * 31 + mAccessibilityDescription.hashCode();
        // Charging adds 1 and not charging adds 0, so descriptors that differ only in charging
        // hash differently.
        hashCode = hashCode * 31 + (mIsCharging ? 1 : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // StringBuilder prints null fields as "null", so toString never throws.
        StringBuilder builder = new StringBuilder();
        builder.append("GaugeDescriptor");
        builder.append("{");
        builder.append("mLevel=");
        builder.append(mLevel);
        builder.append(",");
        builder.append("mIcon=");
        builder.append(mIcon);
        builder.append(",");
        builder.append("mAccessibilityIdentifier=");
        builder.append(mAccessibilityIdentifier);
        builder.append(",");
        builder.append("mAccessibilityDescription=");
        builder.append(mAccessibilityDescription);
        builder.append(",");
        builder.append("mIsCharging=");
        builder.append(mIsCharging);
        builder.append("}");
        return builder.toString();
    }
}
