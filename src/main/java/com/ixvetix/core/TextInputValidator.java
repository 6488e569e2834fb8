/*
 * Describes one rule for text input: optional minimum and maximum lengths, an optional regex, an
 * optional message, and a state. The lengths are boxed Integers, so null is a possible value for
 * "no bound". The constructor stores every value as given, with no checks.
 */
package com.ixvetix.core;

public final class TextInputValidator {

    /*package*/ final Integer mMinLength;
    /*package*/ final Integer mMaxLength;
    /*package*/ final String mInputRegex;
    /*package*/ final String mMessage;
    /*package*/ final TextInputState mState;

    public TextInputValidator(
            Integer minLength,
            Integer maxLength,
            String inputRegex,
            String message,
            TextInputState state) {
        this.mMinLength = minLength;
        this.mMaxLength = maxLength;
        this.mInputRegex = inputRegex;
        this.mMessage = message;
        this.mState = state;
    }

    public Integer getMinLength() {
        return mMinLength;
    }

    public Integer getMaxLength() {
        return mMaxLength;
    }

    public String getInputRegex() {
        return mInputRegex;
    }

    public String getMessage() {
        return mMessage;
    }

    public TextInputState getState() {
        return mState;
    }

    /**
     * The bounds use Integer.equals rather than ==. With boxed Integers, == compares identity, so
     * two equal values outside the small cached range could fail to match. Only mState is compared
     * by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextInputValidator)) {
            return false;
        }
        TextInputValidator other = (TextInputValidator) o;
        return
            ((this.mMinLength == null && other.mMinLength == null) || (this.mMinLength != null && this.mMinLength.equals(other.mMinLength))) &&
            ((this.mMaxLength == null && other.mMaxLength == null) || (this.mMaxLength != null && this.mMaxLength.equals(other.mMaxLength))) &&
            ((this.mInputRegex == null && other.mInputRegex == null) || (this.mInputRegex != null && this.mInputRegex.equals(other.mInputRegex))) &&
            ((this.mMessage == null && other.mMessage == null) || (this.mMessage != null && this.mMessage.equals(other.mMessage))) &&
            this.mState == other.mState;
    }

    /**
     * Each null optional field adds 0, so two validators that are equal under equals hash the
     * same. Worked example with all four optional fields null: 17*31^4 + stateHash = 15699857 +
     * stateHash. mState is dereferenced here, so it must be non-null to be hashed.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + (this.mMinLength == null ? 0 : this.mMinLength.hashCode());
        hashCode = hashCode * 31 + (this.mMaxLength == null ? 0 : this.mMaxLength.hashCode());
        hashCode = hashCode * 31 + (this.mInputRegex == null ? 0 : this.mInputRegex.hashCode());
        hashCode = hashCode * 31 + (this.mMessage == null ? 0 : this.mMessage.hashCode());
        hashCode = hashCode * 31 + this.mState.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "TextInputValidator{"
            + "mMinLength=" + mMinLength + ","
            + "mMaxLength=" + mMaxLength + ","
            + "mInputRegex=" + mInputRegex + ","
            + "mMessage=" + mMessage + ","
            + "mState=" + mState
        + "}";
    }

}
