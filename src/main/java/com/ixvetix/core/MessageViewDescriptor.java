/*
 * Immutable value holding the text, icons and flags needed to render one message entry, filled by
 * a single constructor call and read back through getters. equals and hashCode cover all ten
 * fields but treat only the two ResourceDescriptor icons as nullable, so the six String fields
 * must be non-null for those two methods to work.
 */
package com.ixvetix.core;

/** A view representation of a message. */
public final class MessageViewDescriptor {
    /**
     * Stores each argument as given, with no null checks or copying. A null String here surfaces
     * later as a NullPointerException from hashCode, or from equals when this object is the
     * receiver.
     */
    public MessageViewDescriptor(
            String mId,
            String mAssetId,
            ResourceDescriptor mTitleIcon,
            String mTitleText,
            String mTimestamp,
            ResourceDescriptor mAccessoryIcon,
            String mDetailText,
            boolean mIsBadged,
            boolean mIsDismissable,
            String mNavigationActionAccessibilityText) {
        this.mId = mId;
        this.mAssetId = mAssetId;
        this.mTitleIcon = mTitleIcon;
        this.mTitleText = mTitleText;
        this.mTimestamp = mTimestamp;
        this.mAccessoryIcon = mAccessoryIcon;
        this.mDetailText = mDetailText;
        this.mIsBadged = mIsBadged;
        this.mIsDismissable = mIsDismissable;
        this.mNavigationActionAccessibilityText = mNavigationActionAccessibilityText;
    }

    public String getId() {
        return mId;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public ResourceDescriptor getTitleIcon() {
        return mTitleIcon;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public ResourceDescriptor getAccessoryIcon() {
        return mAccessoryIcon;
    }

    public String getDetailText() {
        return mDetailText;
    }

    public boolean getIsBadged() {
        return mIsBadged;
    }

    public boolean getIsDismissable() {
        return mIsDismissable;
    }

    public String getNavigationActionAccessibilityText() {
        return mNavigationActionAccessibilityText;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(obj instanceof MessageViewDescriptor)) {
            return false;
        }
        MessageViewDescriptor other = (MessageViewDescriptor) obj;
        // The && chain runs in declaration order and stops at the first mismatch. For each icon,
        // two nulls count as equal and a null on this side only counts as unequal; a null on the
        // other side only depends on ResourceDescriptor.equals returning false for null.
        return this.mId.equals(other.mId) &&
                this.mAssetId.equals(other.mAssetId) &&
                ((this.mTitleIcon == null && other.mTitleIcon == null) ||
                        (this.mTitleIcon != null && this.mTitleIcon.equals(other.mTitleIcon))) &&
                this.mTitleText.equals(other.mTitleText) &&
                this.mTimestamp.equals(other.mTimestamp) &&
                ((this.mAccessoryIcon == null && other.mAccessoryIcon == null) ||
                        (this.mAccessoryIcon != null && this.mAccessoryIcon.equals(other.mAccessoryIcon))) &&
                this.mDetailText.equals(other.mDetailText) &&
                this.mIsBadged == other.mIsBadged &&
                this.mIsDismissable == other.mIsDismissable &&
                this.mNavigationActionAccessibilityText.equals(other.mNavigationActionAccessibilityText);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with int
        // overflow wrapping. A null icon adds 0 and a boolean adds 1 or 0, matching equals. Two
        // descriptors that differ only in mIsBadged get hashes 961 apart (31 times 31, before
        // wrapping), because two more steps follow that field.
        int __result = 17;
        __result = 31 * __result + mId.hashCode();
        __result = 31 * __result + mAssetId.hashCode();
        __result = 31 * __result + (this.mTitleIcon == null ? 0 : this.mTitleIcon.hashCode());
        __result = 31 * __result + mTitleText.hashCode();
        __result = 31 * __result + mTimestamp.hashCode();
        __result = 31 * __result + (this.mAccessoryIcon == null ? 0 : this.mAccessoryIcon.hashCode());
        __result = 31 * __result + mDetailText.hashCode();
        __result = 31 * __result + (mIsBadged ? 1 : 0);
        __result = 31 * __result + (mIsDismissable ? 1 : 0);
        __result = 31 * __result + mNavigationActionAccessibilityText.hashCode();
        return __result;
    }

    @Override
    public String toString() {
        return "MessageViewDescriptor{" +
                "mId=" + mId +
                ",mAssetId=" + mAssetId +
                ",mTitleIcon=" + mTitleIcon +
                ",mTitleText=" + mTitleText +
                ",mTimestamp=" + mTimestamp +
                ",mAccessoryIcon=" + mAccessoryIcon +
                ",mDetailText=" + mDetailText +
                ",mIsBadged=" + mIsBadged +
                ",mIsDismissable=" + mIsDismissable +
                ",mNavigationActionAccessibilityText=" + mNavigationActionAccessibilityText +
                "}";
    }

    /**
     * Package-private, so code in com.ixvetix.core can read these fields directly rather than
     * through the getters.
     */
    final String mId;

    final String mAssetId;

    final ResourceDescriptor mTitleIcon;

    final String mTitleText;

    final String mTimestamp;

    final ResourceDescriptor mAccessoryIcon;

    final String mDetailText;

    final boolean mIsBadged;

    final boolean mIsDismissable;

    final String mNavigationActionAccessibilityText;
}
