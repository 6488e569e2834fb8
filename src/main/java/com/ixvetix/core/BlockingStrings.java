/*
 * Bundles six localized string descriptors for one screen into an immutable value: the constructor
 * sets every field once, and equals and hashCode compare and hash all six in declaration order. No
 * toString is defined, so printing an instance gives Object's class-name-and-hash form, which also
 * shows up inside BlockingViewState.toString.
 */
package com.ixvetix.core;

/** BlockingStrings record: the strings of the blocking screen. */
public final class BlockingStrings {
    /*package*/ final LocalizedStringDescriptor mTitleDescriptor;
    /*package*/ final LocalizedStringDescriptor mDescription1Descriptor;
    /*package*/ final LocalizedStringDescriptor mDescription2Descriptor;
    /*package*/ final LocalizedStringDescriptor mConfirmationDescriptor;
    /*package*/ final LocalizedStringDescriptor mVerifyEmailButtonDescriptor;
    /*package*/ final LocalizedStringDescriptor mChangeEmailButtonDescriptor;

    /**
     * Arguments are stored as passed, null included; since all six share one type, passing two in
     * the wrong order still compiles, so keep to the parameter order.
     */
    public BlockingStrings(
            LocalizedStringDescriptor titleDescriptor,
            LocalizedStringDescriptor description1Descriptor,
            LocalizedStringDescriptor description2Descriptor,
            LocalizedStringDescriptor confirmationDescriptor,
            LocalizedStringDescriptor verifyEmailButtonDescriptor,
            LocalizedStringDescriptor changeEmailButtonDescriptor) {
        this.mTitleDescriptor = titleDescriptor;
        this.mDescription1Descriptor = description1Descriptor;
        this.mDescription2Descriptor = description2Descriptor;
        this.mConfirmationDescriptor = confirmationDescriptor;
        this.mVerifyEmailButtonDescriptor = verifyEmailButtonDescriptor;
        this.mChangeEmailButtonDescriptor = changeEmailButtonDescriptor;
    }

    /**
     * Each getter returns the stored descriptor itself, not a copy.
     */
    public LocalizedStringDescriptor getTitleDescriptor() {
        return mTitleDescriptor;
    }

    /**
     * The two description descriptors are separate positions for equals, so swapping their values
     * makes a different object.
     */
    public LocalizedStringDescriptor getDescription1Descriptor() {
        return mDescription1Descriptor;
    }

    public LocalizedStringDescriptor getDescription2Descriptor() {
        return mDescription2Descriptor;
    }

    public LocalizedStringDescriptor getConfirmationDescriptor() {
        return mConfirmationDescriptor;
    }

    public LocalizedStringDescriptor getVerifyEmailButtonDescriptor() {
        return mVerifyEmailButtonDescriptor;
    }

    public LocalizedStringDescriptor getChangeEmailButtonDescriptor() {
        return mChangeEmailButtonDescriptor;
    }

    /**
     * Equality goes through the descriptors' own equals, so it is only as deep as
     * LocalizedStringDescriptor defines it.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BlockingStrings)) {
            return false;
        }
        BlockingStrings other = (BlockingStrings) obj;
        // Fields compare one by one with null matching only null; the && chain stops at the first
        // mismatch, and equals(null) is false through instanceof.
        return ((this.mTitleDescriptor == null && other.mTitleDescriptor == null) || (this.mTitleDescriptor != null && this.mTitleDescriptor.equals(other.mTitleDescriptor))) &&
                ((this.mDescription1Descriptor == null && other.mDescription1Descriptor == null) || (this.mDescription1Descriptor != null && this.mDescription1Descriptor.equals(other.mDescription1Descriptor))) &&
                ((this.mDescription2Descriptor == null && other.mDescription2Descriptor == null) || (this.mDescription2Descriptor != null && this.mDescription2Descriptor.equals(other.mDescription2Descriptor))) &&
                ((this.mConfirmationDescriptor == null && other.mConfirmationDescriptor == null) || (this.mConfirmationDescriptor != null && this.mConfirmationDescriptor.equals(other.mConfirmationDescriptor))) &&
                ((this.mVerifyEmailButtonDescriptor == null && other.mVerifyEmailButtonDescriptor == null) || (this.mVerifyEmailButtonDescriptor != null && this.mVerifyEmailButtonDescriptor.equals(other.mVerifyEmailButtonDescriptor))) &&
                ((this.mChangeEmailButtonDescriptor == null && other.mChangeEmailButtonDescriptor == null) || (this.mChangeEmailButtonDescriptor != null && this.mChangeEmailButtonDescriptor.equals(other.mChangeEmailButtonDescriptor)));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and for each field computes hash*31 plus the field's hash, or 0 for null,
        // so field order matters.
        int hash = 17;
        hash = hash * 31 + (mTitleDescriptor == null ? 0 : mTitleDescriptor.hashCode());
        hash = hash * 31 + (mDescription1Descriptor == null ? 0 : mDescription1Descriptor.hashCode());
        hash = hash * 31 + (mDescription2Descriptor == null ? 0 : mDescription2Descriptor.hashCode());
        hash = hash * 31 + (mConfirmationDescriptor == null ? 0 : mConfirmationDescriptor.hashCode());
        hash = hash * 31 + (mVerifyEmailButtonDescriptor == null ? 0 : mVerifyEmailButtonDescriptor.hashCode());
        // int overflow wraps silently: with all six fields null the result is 17*31^6=15087562577,
        // which wraps to -2092306607, still a usable hash.
        hash = hash * 31 + (mChangeEmailButtonDescriptor == null ? 0 : mChangeEmailButtonDescriptor.hashCode());
        return hash;
    }
}
