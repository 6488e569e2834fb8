/*
 * Declares the account operations that platform code calls on the native core, and implements them
 * in CppProxy, which holds a native handle and passes it with each call to a matching native
 * method. Platform code subscribes an AccountUIServiceDataCallback, sends commands with their data
 * through sendCommand, and reads login, provider and feature state through the query methods.
 * sendRequest returns nothing and hands its HttpCallback to the native side along with the url,
 * attributes and body. A CppProxy is built only for a nonzero handle, and the djinni
 * NativeObjectManager ties the proxy to the lifetime of the native object.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's account service: login state, account info and features, and the account
 * commands of the platform.
 */
public abstract class AccountService {
    /**
     * The boolean comes straight from the native side; the proxy checks nothing itself, so a null
     * callback or a repeated subscription is handled however native code handles it.
     */
    public abstract boolean registerUISubscriber(AccountUIServiceDataCallback callback);

    /**
     * Undoes registerUISubscriber despite the shorter name, and its boolean also comes unchanged
     * from native code.
     */
    public abstract boolean unregisterSubscriber(AccountUIServiceDataCallback callback);

    /**
     * Returns nothing, so the platform learns of any effect of a command through other paths, such
     * as subscribed callbacks or a later getServiceData read.
     */
    public abstract void sendCommand(AccountUIServiceCommand command, AccountUIServiceData data);

    /**
     * Pulls the service data on demand, for callers that have not subscribed.
     */
    public abstract AccountUIServiceData getServiceData();

    public abstract boolean requiresMultiAccountSupport();

    public abstract boolean requiresOptInUnchecked();

    public abstract boolean isAccountProviderShouldBeInitialized();

    public abstract boolean isAccountProviderInitialized();

    public abstract boolean isAccountProviderSessionValid();

    public abstract boolean isLoggedIn();

    public abstract AccountInfo getAccountInfo();

    public abstract boolean isBetaFeatureAvailable(FeatureType feature);

    public abstract boolean isFeatureEnabled(FeatureType feature);

    public abstract String getLastKnownAwsCognitoToken();

    /**
     * Url, attribute map, callback and body go to native code in a single call, and none of them
     * is checked on the Java side.
     */
    public abstract void sendRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes, HttpCallback callback, String body);

    /**
     * The only implementation in this file; its only state is the native handle, so all service
     * behaviour lives in native code.
     */
    public static final class CppProxy extends AccountService
    {
        /**
         * Address of the native object; it is final, so a proxy never switches objects, and it is
         * the first argument of every native_ call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code cannot build a proxy; instances come from native code.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle has no object behind it, so construction fails with a RuntimeException
            // instead of yielding a proxy whose every call would go nowhere.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration runs after the handle is stored, so that the object manager can release
            // the native object through nativeDestroy once this proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the handle, so it can run after the proxy itself is gone.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(AccountUIServiceDataCallback callback)
        {
            // Every override follows this pattern: this.nativeRef and the arguments go to the
            // private native method of the same name with a native_ prefix, and its result is
            // returned unchanged.
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, AccountUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(AccountUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, AccountUIServiceDataCallback callback);

        @Override
        public void sendCommand(AccountUIServiceCommand command, AccountUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, AccountUIServiceCommand command, AccountUIServiceData data);

        @Override
        public AccountUIServiceData getServiceData()
        {
            return native_getServiceData(this.nativeRef);
        }
        private native AccountUIServiceData native_getServiceData(long _nativeRef);

        @Override
        public boolean requiresMultiAccountSupport()
        {
            return native_requiresMultiAccountSupport(this.nativeRef);
        }
        private native boolean native_requiresMultiAccountSupport(long _nativeRef);

        @Override
        public boolean requiresOptInUnchecked()
        {
            return native_requiresOptInUnchecked(this.nativeRef);
        }
        private native boolean native_requiresOptInUnchecked(long _nativeRef);

        @Override
        public boolean isAccountProviderShouldBeInitialized()
        {
            return native_isAccountProviderShouldBeInitialized(this.nativeRef);
        }
        private native boolean native_isAccountProviderShouldBeInitialized(long _nativeRef);

        @Override
        public boolean isAccountProviderInitialized()
        {
            return native_isAccountProviderInitialized(this.nativeRef);
        }
        private native boolean native_isAccountProviderInitialized(long _nativeRef);

        @Override
        public boolean isAccountProviderSessionValid()
        {
            return native_isAccountProviderSessionValid(this.nativeRef);
        }
        private native boolean native_isAccountProviderSessionValid(long _nativeRef);

        @Override
        public boolean isLoggedIn()
        {
            return native_isLoggedIn(this.nativeRef);
        }
        private native boolean native_isLoggedIn(long _nativeRef);

        @Override
        public AccountInfo getAccountInfo()
        {
            return native_getAccountInfo(this.nativeRef);
        }
        private native AccountInfo native_getAccountInfo(long _nativeRef);

        @Override
        public boolean isBetaFeatureAvailable(FeatureType feature)
        {
            return native_isBetaFeatureAvailable(this.nativeRef, feature);
        }
        private native boolean native_isBetaFeatureAvailable(long _nativeRef, FeatureType feature);

        @Override
        public boolean isFeatureEnabled(FeatureType feature)
        {
            return native_isFeatureEnabled(this.nativeRef, feature);
        }
        private native boolean native_isFeatureEnabled(long _nativeRef, FeatureType feature);

        @Override
        public String getLastKnownAwsCognitoToken()
        {
            return native_getLastKnownAwsCognitoToken(this.nativeRef);
        }
        private native String native_getLastKnownAwsCognitoToken(long _nativeRef);

        @Override
        public void sendRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes, HttpCallback callback, String body)
        {
            native_sendRequest(this.nativeRef, url, attributes, callback, body);
        }
        private native void native_sendRequest(long _nativeRef, String url, HashMap<RequestAttributeKey, RequestAttribute> attributes, HttpCallback callback, String body);
    }
}
