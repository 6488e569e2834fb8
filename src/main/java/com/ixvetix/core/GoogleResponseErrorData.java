package com.ixvetix.core;

/** The error of a failed Google account linking: its type, code and description. */
public final class GoogleResponseErrorData {
    /*package*/ final int mErrorType;
    /*package*/ final int mErrorCode;
    /*package*/ final String mErrorDescription;

    public GoogleResponseErrorData(int errorType, int errorCode, String errorDescription) {
        this.mErrorType = errorType;
        this.mErrorCode = errorCode;
        this.mErrorDescription = errorDescription;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
