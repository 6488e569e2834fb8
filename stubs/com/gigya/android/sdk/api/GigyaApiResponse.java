/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk.api;

public class GigyaApiResponse {
    private final String json;
    private final int errorCode;

    public GigyaApiResponse(String json, int errorCode) {
        this.json = json;
        this.errorCode = errorCode;
    }

    public String asJson() {
        return json;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
