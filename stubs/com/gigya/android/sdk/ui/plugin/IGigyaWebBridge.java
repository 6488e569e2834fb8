/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk.ui.plugin;

import android.view.View;
import android.webkit.WebView;

import com.gigya.android.sdk.GigyaPluginCallback;

/** Joins a web view that shows the sign-in pages to the SDK. */
public interface IGigyaWebBridge<T> {
    void attachTo(WebView webView, GigyaPluginCallback<T> callback, View progressView);

    void detachFrom(WebView webView);

    /** Takes a url the attached web view is about to load; true when the bridge consumed it. */
    boolean invoke(String url);
}
