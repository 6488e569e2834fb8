/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk.ui.plugin;

import androidx.fragment.app.Fragment;

import com.gigya.android.sdk.Config;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaPluginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;

/**
 * The sign-in screens' host. The stand-in shows no screens and reports no events.
 */
public class GigyaPluginFragment<T extends GigyaAccount> extends Fragment {
    private Gigya.WebBridge<T> webBridge;
    private Config config;
    private String html;
    private GigyaPluginCallback<T> callback;

    public void setWebBridge(Gigya.WebBridge<T> webBridge) {
        this.webBridge = webBridge;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setCallback(GigyaPluginCallback<T> callback) {
        this.callback = callback;
    }
}
