/*
 * Immutable value holding a numeric error code and its description, with equality, hashing and a
 * text form all built from those two fields.
 */
package com.ixvetix.core;

/**
 * Structure to contain a Clean Score error
 */
public final class CleanScoreError {

    final int mErrorCode;

    final String mErrorDescription;

    public CleanScoreError(int errorCode,
                           String errorDescription) {
        this.mErrorCode = errorCode;
        this.mErrorDescription = errorDescription;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CleanScoreError)) {
            return false;
        }
        CleanScoreError other = (CleanScoreError) o;
        // Two errors are equal only when the codes match and the descriptions match by
        // String.equals. The description is dereferenced here and in hashCode, so both expect it
        // to be non-null.
        return this.mErrorCode == other.mErrorCode
                && this.mErrorDescription.equals(other.mErrorDescription);
    }

    @Override
    public int hashCode() {
        int h = 17;
        // The hash folds in each field with the 17/31 scheme. For example, code 3 with description
        // "a" gives 17*31+3 = 530, then 530*31+97 = 16527.
        h = h * 31 + mErrorCode;
        h = h * 31 + mErrorDescription.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CleanScoreError{"
                + "mErrorCode=" + mErrorCode + ","
                + "mErrorDescription=" + mErrorDescription
                + "}";
    }
}
