/*
 * Holds ten values describing one request and its reply, set once by the constructor and never
 * changed, since every field is final and each field type is immutable. Getters return the stored
 * values directly. Equality covers all ten fields, so two records match only when every string,
 * the status code and both timing values agree. The hash is built from the same fields, so equal
 * records always hash alike.
 */
package com.ixvetix.core;

/**
 * Defines the model of data that is collected during an API request.
 */
public final class APIDataResponse {
    /**
     * Package-private, so other classes in this package can read these fields directly as well as
     * through the getters.
     */
    final String mApiType;
    final String mApiName;
    final String mApiUrl;
    final String mApiMethod;
    final String mResponse;
    final String mRequestPayload;
    final int mStatusCode;
    final String mStatus;
    final long mResponseTime;
    final long mStartTime;

    /**
     * Stores each argument as given, with no checks. equals and hashCode call methods on every
     * String field, so callers are expected to pass non-null strings, while toString prints a null
     * as the text null.
     */
    public APIDataResponse(final String apiType,
                           final String apiName,
                           final String apiUrl,
                           final String apiMethod,
                           final String response,
                           final String requestPayload,
                           final int statusCode,
                           final String status,
                           final long responseTime,
                           final long startTime) {
        mApiType = apiType;
        mApiName = apiName;
        mApiUrl = apiUrl;
        mApiMethod = apiMethod;
        mResponse = response;
        mRequestPayload = requestPayload;
        mStatusCode = statusCode;
        mStatus = status;
        mResponseTime = responseTime;
        mStartTime = startTime;
    }

    public String getApiType() {
        return mApiType;
    }

    public String getApiName() {
        return mApiName;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public String getApiMethod() {
        return mApiMethod;
    }

    public String getResponse() {
        return mResponse;
    }

    public String getRequestPayload() {
        return mRequestPayload;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public boolean equals(final Object object) {
        // A null argument also fails instanceof, so equals(null) returns false without touching
        // any field.
        if (object instanceof APIDataResponse == false) {
            return false;
        }

        final APIDataResponse apiDataResponse = (APIDataResponse) object;

        return mApiType.equals(apiDataResponse.mApiType) &&
                mApiName.equals(apiDataResponse.mApiName) &&
                mApiUrl.equals(apiDataResponse.mApiUrl) &&
                mApiMethod.equals(apiDataResponse.mApiMethod) &&
                mResponse.equals(apiDataResponse.mResponse) &&
                mRequestPayload.equals(apiDataResponse.mRequestPayload) &&
                mStatusCode == apiDataResponse.mStatusCode &&
                mStatus.equals(apiDataResponse.mStatus) &&
                mResponseTime == apiDataResponse.mResponseTime &&
                mStartTime == apiDataResponse.mStartTime;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds one field's hash, so reordering
        // these lines changes the result, and the fields used here must stay the same set that
        // equals compares.
        int hashCode = 17;

        hashCode = 31 * hashCode + mApiType.hashCode();
        hashCode = 31 * hashCode + mApiName.hashCode();
        hashCode = 31 * hashCode + mApiUrl.hashCode();
        hashCode = 31 * hashCode + mApiMethod.hashCode();
        hashCode = 31 * hashCode + mResponse.hashCode();
        hashCode = 31 * hashCode + mRequestPayload.hashCode();
        hashCode = 31 * hashCode + mStatusCode;
        hashCode = 31 * hashCode + mStatus.hashCode();
        // Folds the 64-bit value into an int by XORing its high half into its low half; for
        // example, 1L << 32 becomes (1L << 32) ^ 1, whose low 32 bits give 1.
        hashCode = 31 * hashCode + (int)(mResponseTime ^ (mResponseTime >>> 32));
        hashCode = 31 * hashCode + (int)(mStartTime ^ (mStartTime >>> 32));

        return hashCode;
    }

    @Override
    public String toString() {
        return "APIDataResponse{" +
                "mApiType=" + mApiType + "," +
                "mApiName=" + mApiName + "," +
                "mApiUrl=" + mApiUrl + "," +
                "mApiMethod=" + mApiMethod + "," +
                "mResponse=" + mResponse + "," +
                "mRequestPayload=" + mRequestPayload + "," +
                "mStatusCode=" + mStatusCode + "," +
                "mStatus=" + mStatus + "," +
                "mResponseTime=" + mResponseTime + "," +
                "mStartTime=" + mStartTime +
        "}";
    }
}
