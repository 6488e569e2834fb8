package com.ixvetix.core;

/**
 * Struct containing simple string data used in the email verification UI.
 */
public final class EmailVerificationStrings {
    /** The title of the screen */
    final LocalizedStringDescriptor mTitleDescriptor;

    /** Email verification description part 1 */
    final LocalizedStringDescriptor mDescription1Descriptor;

    /** Email verification description part 2 */
    final LocalizedStringDescriptor mDescription2Descriptor;

    /** The hint text used in entering the email code */
    final LocalizedStringDescriptor mInputHintDescriptor;

    /** The text for the "Verify" button */
    final LocalizedStringDescriptor mVerifyButtonDescriptor;

    /** The hint for the "Send New Code" button */
    final LocalizedStringDescriptor mSendNewCodeHintDescriptor;

    /** The text for the "Send New Code" button */
    final LocalizedStringDescriptor mSendNewCodeButtonDescriptor;

    /** The hint for the "Update Email" button */
    final LocalizedStringDescriptor mUpdateEmailHintDescriptor;

    /** The text for the "Update Email" button */
    final LocalizedStringDescriptor mUpdateEmailButtonDescriptor;

    /** The error text displayed beneath the email code input when the code is invalid */
    final LocalizedStringDescriptor mInputErrorDescriptor;

    /**
     * The text of the banner displayed after a "Send New Code" tap
     */
    final LocalizedStringDescriptor mSendCodeBannerDescriptor;

    /**
     * Constructor.
     */
    public EmailVerificationStrings(LocalizedStringDescriptor titleDescriptor, LocalizedStringDescriptor description1Descriptor, LocalizedStringDescriptor description2Descriptor, LocalizedStringDescriptor inputHintDescriptor, LocalizedStringDescriptor verifyButtonDescriptor, LocalizedStringDescriptor sendNewCodeHintDescriptor, LocalizedStringDescriptor sendNewCodeButtonDescriptor, LocalizedStringDescriptor updateEmailHintDescriptor, LocalizedStringDescriptor updateEmailButtonDescriptor, LocalizedStringDescriptor inputErrorDescriptor, LocalizedStringDescriptor sendCodeBannerDescriptor) {
        // Arguments are stored without null checks, but equals and hashCode call methods on every
        // descriptor, so a null argument makes either of them throw NullPointerException.
        mTitleDescriptor = titleDescriptor;
        mDescription1Descriptor = description1Descriptor;
        mDescription2Descriptor = description2Descriptor;
        mInputHintDescriptor = inputHintDescriptor;
        mVerifyButtonDescriptor = verifyButtonDescriptor;
        mSendNewCodeHintDescriptor = sendNewCodeHintDescriptor;
        mSendNewCodeButtonDescriptor = sendNewCodeButtonDescriptor;
        mUpdateEmailHintDescriptor = updateEmailHintDescriptor;
        mUpdateEmailButtonDescriptor = updateEmailButtonDescriptor;
        mInputErrorDescriptor = inputErrorDescriptor;
        mSendCodeBannerDescriptor = sendCodeBannerDescriptor;
    }

    /**
     * The title of the screen
     */
    public LocalizedStringDescriptor getTitleDescriptor() {
        return mTitleDescriptor;
    }

    /**
     * Email verification description part 1
     */
    public LocalizedStringDescriptor getDescription1Descriptor() {
        return mDescription1Descriptor;
    }

    /**
     * Email verification description part 2
     */
    public LocalizedStringDescriptor getDescription2Descriptor() {
        return mDescription2Descriptor;
    }

    /**
     * The hint text used in entering the email code
     */
    public LocalizedStringDescriptor getInputHintDescriptor() {
        return mInputHintDescriptor;
    }

    /**
     * The text for the "Verify" button
     */
    public LocalizedStringDescriptor getVerifyButtonDescriptor() {
        return mVerifyButtonDescriptor;
    }

    /**
     * The hint for the "Send New Code" button
     */
    public LocalizedStringDescriptor getSendNewCodeHintDescriptor() {
        return mSendNewCodeHintDescriptor;
    }

    /**
     * The text for the "Send New Code" button
     */
    public LocalizedStringDescriptor getSendNewCodeButtonDescriptor() {
        return mSendNewCodeButtonDescriptor;
    }

    /**
     * The hint for the "Update Email" button
     */
    public LocalizedStringDescriptor getUpdateEmailHintDescriptor() {
        return mUpdateEmailHintDescriptor;
    }

    /**
     * The text for the "Update Email" button
     */
    public LocalizedStringDescriptor getUpdateEmailButtonDescriptor() {
        return mUpdateEmailButtonDescriptor;
    }

    /**
     * The error text displayed beneath the email code input when the code is invalid
     */
    public LocalizedStringDescriptor getInputErrorDescriptor() {
        return mInputErrorDescriptor;
    }

    /**
     * The text of the banner displayed after a "Send New Code" tap
     */
    public LocalizedStringDescriptor getSendCodeBannerDescriptor() {
        return mSendCodeBannerDescriptor;
    }

    /**
     * Indicates whether the object's values equal another's values.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof EmailVerificationStrings)) {
            return false;
        }

        EmailVerificationStrings other = (EmailVerificationStrings) o;
        // Two instances are equal only if all eleven descriptors are equal. The chain stops at the
        // first mismatch. A new field must be added here, in hashCode and in toString, or equal
        // objects could hash differently.
        return mTitleDescriptor.equals(other.mTitleDescriptor) &&
            mDescription1Descriptor.equals(other.mDescription1Descriptor) &&
            mDescription2Descriptor.equals(other.mDescription2Descriptor) &&
            mInputHintDescriptor.equals(other.mInputHintDescriptor) &&
            mVerifyButtonDescriptor.equals(other.mVerifyButtonDescriptor) &&
            mSendNewCodeHintDescriptor.equals(other.mSendNewCodeHintDescriptor) &&
            mSendNewCodeButtonDescriptor.equals(other.mSendNewCodeButtonDescriptor) &&
            mUpdateEmailHintDescriptor.equals(other.mUpdateEmailHintDescriptor) &&
            mUpdateEmailButtonDescriptor.equals(other.mUpdateEmailButtonDescriptor) &&
            mInputErrorDescriptor.equals(other.mInputErrorDescriptor) &&
            mSendCodeBannerDescriptor.equals(other.mSendCodeBannerDescriptor)
        ;
    }

    /**
     * Computes a hash code for the object.
     */
    @Override
    public int hashCode() {
        // Standard 31/17 fold. Field order matters, so swapping two descriptors gives a different
        // hash. Example: if the title descriptor hashed to 5, the first step gives 31 * 17 + 5 =
        // 532.
        final int prime = 31;
        int result = 17;

        // int multiplication wraps on overflow. That is acceptable here because only consistency
        // with equals matters.
        result = prime * result + mTitleDescriptor.hashCode();
        result = prime * result + mDescription1Descriptor.hashCode();
        result = prime * result + mDescription2Descriptor.hashCode();
        result = prime * result + mInputHintDescriptor.hashCode();
        result = prime * result + mVerifyButtonDescriptor.hashCode();
        result = prime * result + mSendNewCodeHintDescriptor.hashCode();
        result = prime * result + mSendNewCodeButtonDescriptor.hashCode();
        result = prime * result + mUpdateEmailHintDescriptor.hashCode();
        result = prime * result + mUpdateEmailButtonDescriptor.hashCode();
        result = prime * result + mInputErrorDescriptor.hashCode();
        result = prime * result + mSendCodeBannerDescriptor.hashCode();

        return result;
    }

    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        // String concatenation prints a null descriptor as "null", so toString does not throw even
        // when equals and hashCode would.
        return "EmailVerificationStrings" +
            "{mTitleDescriptor=" + mTitleDescriptor +
            ",mDescription1Descriptor=" + mDescription1Descriptor +
            ",mDescription2Descriptor=" + mDescription2Descriptor +
            ",mInputHintDescriptor=" + mInputHintDescriptor +
            ",mVerifyButtonDescriptor=" + mVerifyButtonDescriptor +
            ",mSendNewCodeHintDescriptor=" + mSendNewCodeHintDescriptor +
            ",mSendNewCodeButtonDescriptor=" + mSendNewCodeButtonDescriptor +
            ",mUpdateEmailHintDescriptor=" + mUpdateEmailHintDescriptor +
            ",mUpdateEmailButtonDescriptor=" + mUpdateEmailButtonDescriptor +
            ",mInputErrorDescriptor=" + mInputErrorDescriptor +
            ",mSendCodeBannerDescriptor=" + mSendCodeBannerDescriptor +
            "}";
    }
}
