/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.gigya.android.sdk.ui.plugin.IGigyaWebBridge;

import java.util.Map;

public class Gigya<T extends GigyaAccount> {

    /** The error every request gets: the sign-in service is not there. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 503;

    /** Links a plugin fragment's screens to the SDK; the stand-in's carries nothing. */
    public static class WebBridge<T extends GigyaAccount> implements IGigyaWebBridge<T> {
        private WebView webView;

        @Override
        public void attachTo(WebView webView, GigyaPluginCallback<T> callback, View progressView) {
            this.webView = webView;
        }

        @Override
        public void detachFrom(WebView webView) {
            if (this.webView == webView) {
                this.webView = null;
            }
        }

        /** Only the bridge's own "gsapi" messages are consumed while a web view is attached. */
        @Override
        public boolean invoke(String url) {
            return webView != null && url != null && url.startsWith("gsapi://");
        }
    }

    private static Application sApplication;
    private static Gigya<? extends GigyaAccount> sInstance;

    private String apiKey;
    private String apiDomain;
    private SessionInfo session;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Gigya<GigyaAccount> getInstance() {
        if (sInstance == null) {
            sInstance = new Gigya<GigyaAccount>();
        }
        return (Gigya<GigyaAccount>) sInstance;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(Class<V> accountClass) {
        if (sInstance == null) {
            sInstance = new Gigya<V>();
        }
        return (Gigya<V>) sInstance;
    }

    public void init(String apiKey, String apiDomain) {
        this.apiKey = apiKey;
        this.apiDomain = apiDomain;
    }

    public synchronized SessionInfo getSession() {
        return session;
    }

    public synchronized void setSession(SessionInfo session) {
        this.session = session;
    }

    public synchronized boolean isLoggedIn() {
        return session != null && session.isValid();
    }

    public void send(String api, Map<String, Object> params, GigyaCallback<GigyaApiResponse> callback) {
        callback.onError(new GigyaError(ERROR_SERVICE_UNAVAILABLE, "Sign-in service unavailable: " + api, "{}"));
    }

    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        setSession(null);
        callback.onSuccess(new GigyaApiResponse("{}", 0));
    }

    /** The signed-in account: there is none without the service. */
    public void getAccount(GigyaCallback<T> callback) {
        callback.onError(new GigyaError(ERROR_SERVICE_UNAVAILABLE, "Sign-in service unavailable: getAccount", "{}"));
    }

    /** A single sign-on code for the web pages: none without the service. */
    public void getAuthCode(GigyaCallback<String> callback) {
        callback.onError(new GigyaError(ERROR_SERVICE_UNAVAILABLE, "Sign-in service unavailable: getAuthCode", "{}"));
    }

    public WebBridge<T> createWebBridge() {
        return new WebBridge<T>();
    }
}
