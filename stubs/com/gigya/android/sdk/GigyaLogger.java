/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk;

/** The SDK's own debug logging; the stand-in has none to turn on. */
public final class GigyaLogger {

    private GigyaLogger() {
    }

    public static void setDebugMode(boolean debug) {
    }
}
