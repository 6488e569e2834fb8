/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk.account.models;

/** An account's identity as the service signs it; the stand-in never has one, so each is null. */
public class GigyaAccount {
    public String getUID() {
        return null;
    }

    public String getUIDSignature() {
        return null;
    }

    public String getSignatureTimestamp() {
        return null;
    }
}
