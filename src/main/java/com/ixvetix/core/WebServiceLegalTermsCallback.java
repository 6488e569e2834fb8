/*
 * Receives the address of one legal text per call. It has a separate method for the terms and
 * conditions, the EULA, the privacy policy and the data security text, so one callback type serves
 * all four legal-text requests of WebServicesHandler. CppProxy forwards each of the four calls,
 * with its native handle, to its own native method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the address of each legal text.
 */
public abstract class WebServiceLegalTermsCallback {
    public abstract void onTermsAndConditionsUrlReceived(String url);

    public abstract void onEULAUrlReceived(String url);

    public abstract void onPrivacyPolicyUrlReceived(String url);

    public abstract void onDataSecurityUrlReceived(String url);

    public static final class CppProxy extends WebServiceLegalTermsCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before anything is stored or registered, so a proxy never
            // exists without a native reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * It is static and takes the handle explicitly, so it can be called without a proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onTermsAndConditionsUrlReceived(String url)
        {
            native_onTermsAndConditionsUrlReceived(this.nativeRef, url);
        }
        private native void native_onTermsAndConditionsUrlReceived(long _nativeRef, String url);

        @Override
        public void onEULAUrlReceived(String url)
        {
            native_onEULAUrlReceived(this.nativeRef, url);
        }
        private native void native_onEULAUrlReceived(long _nativeRef, String url);

        @Override
        public void onPrivacyPolicyUrlReceived(String url)
        {
            native_onPrivacyPolicyUrlReceived(this.nativeRef, url);
        }
        private native void native_onPrivacyPolicyUrlReceived(long _nativeRef, String url);

        @Override
        public void onDataSecurityUrlReceived(String url)
        {
            native_onDataSecurityUrlReceived(this.nativeRef, url);
        }
        private native void native_onDataSecurityUrlReceived(long _nativeRef, String url);
    }
}
