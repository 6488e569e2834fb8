package com.ixvetix.core;

/** BlockingStrings record: the strings of the blocking screen. */
public final class BlockingStrings {
    /*package*/ final LocalizedStringDescriptor mTitleDescriptor;
    /*package*/ final LocalizedStringDescriptor mDescription1Descriptor;
    /*package*/ final LocalizedStringDescriptor mDescription2Descriptor;
    /*package*/ final LocalizedStringDescriptor mConfirmationDescriptor;
    /*package*/ final LocalizedStringDescriptor mVerifyEmailButtonDescriptor;
    /*package*/ final LocalizedStringDescriptor mChangeEmailButtonDescriptor;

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

    public LocalizedStringDescriptor getTitleDescriptor() {
        return mTitleDescriptor;
    }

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
}
