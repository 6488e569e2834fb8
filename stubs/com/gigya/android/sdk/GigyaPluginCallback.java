/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk;

import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent;

public abstract class GigyaPluginCallback<T> {
    public void onAfterScreenLoad(GigyaPluginEvent event) {
    }

    public void onHide(GigyaPluginEvent event, String reason) {
    }

    public void onError(GigyaPluginEvent event) {
    }

    public void onAfterSubmit(GigyaPluginEvent event) {
    }

    public void onLogin(T account) {
    }

    public void onLogout() {
    }
}
