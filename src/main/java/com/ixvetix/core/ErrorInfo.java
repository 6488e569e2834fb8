/*
 * Holds an integer code and a reason string as an immutable value, and builds equality, hashing
 * and text from both fields.
 */
package com.ixvetix.core;

public final class ErrorInfo {
    final int mCode;

    final String mReason;

    public ErrorInfo(
            int code,
            String reason) {
        this.mCode = code;
        this.mReason = reason;
    }

    public int getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ErrorInfo))
            return false;

        ErrorInfo other = (ErrorInfo) obj;
        // Equality needs both matching codes and reasons equal by String.equals. The reason is
        // dereferenced here and in hashCode, so both methods need a non-null reason.
        return this.mCode == other.mCode &&
                this.mReason.equals(other.mReason);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;

        // With code 5, result becomes 31*17+5 = 532, and then 532*31 plus the reason's hash.
        result = prime * result + mCode;
        result = prime * result + mReason.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "mCode=" + mCode +
                "," + "mReason=" + mReason +
                "}";
    }
}
