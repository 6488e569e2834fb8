/*
 * Describes a message center header with two required strings, the title text and the
 * accessibility text. It also has an optional title icon, filter view and accessory icon.
 * Equality, hashing and text form cover all five fields, and each of the three optional ones
 * counts as equal when both sides are null.
 */
package com.ixvetix.core;

public final class MessageCenterHeaderViewDescriptor {

    final ResourceDescriptor mTitleIcon;

    final String mTitleText;

    /**
     * This field is optional. When it is present, its equality brings in the whole option list and
     * the selected option, so two headers differ if any filter option differs.
     */
    final MessageCenterFilterViewDescriptor mFilterViewDescriptor;

    final ResourceDescriptor mAccessoryIcon;

    final String mNavigationActionAccessibilityText;

    public MessageCenterHeaderViewDescriptor(
            ResourceDescriptor titleIcon,
            String titleText,
            MessageCenterFilterViewDescriptor filterViewDescriptor,
            ResourceDescriptor accessoryIcon,
            String navigationActionAccessibilityText) {
        this.mTitleIcon = titleIcon;
        this.mTitleText = titleText;
        this.mFilterViewDescriptor = filterViewDescriptor;
        this.mAccessoryIcon = accessoryIcon;
        this.mNavigationActionAccessibilityText = navigationActionAccessibilityText;
    }

    public ResourceDescriptor getTitleIcon() {
        return mTitleIcon;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public MessageCenterFilterViewDescriptor getFilterViewDescriptor() {
        return mFilterViewDescriptor;
    }

    public ResourceDescriptor getAccessoryIcon() {
        return mAccessoryIcon;
    }

    public String getNavigationActionAccessibilityText() {
        return mNavigationActionAccessibilityText;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageCenterHeaderViewDescriptor)) {
            return false;
        }

        MessageCenterHeaderViewDescriptor o = (MessageCenterHeaderViewDescriptor)other;
        // Fields compare in declaration order and stop at the first mismatch. mTitleText and
        // mNavigationActionAccessibilityText are dereferenced without a null check, so both must
        // be non-null or this throws NullPointerException.
        return (this.mTitleIcon == null && o.mTitleIcon == null || this.mTitleIcon != null && this.mTitleIcon.equals(o.mTitleIcon))
            && this.mTitleText.equals(o.mTitleText)
            && (this.mFilterViewDescriptor == null && o.mFilterViewDescriptor == null || this.mFilterViewDescriptor != null && this.mFilterViewDescriptor.equals(o.mFilterViewDescriptor))
            && (this.mAccessoryIcon == null && o.mAccessoryIcon == null || this.mAccessoryIcon != null && this.mAccessoryIcon.equals(o.mAccessoryIcon))
            && this.mNavigationActionAccessibilityText.equals(o.mNavigationActionAccessibilityText);
    }

    @Override
    public int hashCode() {
        // Each null optional field adds 0 at its step. A header with no icons and no filter
        // therefore hashes from its two strings alone, which enter at the second and fifth steps.
        int r = 17;
        r = 31 * r + (this.mTitleIcon == null ? 0 : this.mTitleIcon.hashCode());
        r = 31 * r + this.mTitleText.hashCode();
        r = 31 * r + (this.mFilterViewDescriptor == null ? 0 : this.mFilterViewDescriptor.hashCode());
        r = 31 * r + (this.mAccessoryIcon == null ? 0 : this.mAccessoryIcon.hashCode());
        r = 31 * r + this.mNavigationActionAccessibilityText.hashCode();

        return r;
    }

    @Override
    public String toString() {
        return "MessageCenterHeaderViewDescriptor{"
                + "mTitleIcon=" + mTitleIcon
                + ",mTitleText=" + mTitleText
                + ",mFilterViewDescriptor=" + mFilterViewDescriptor
                + ",mAccessoryIcon=" + mAccessoryIcon
                + ",mNavigationActionAccessibilityText=" + mNavigationActionAccessibilityText
            + "}";
    }
}
