/*
 * Declares the account events that the native core is told about, and in CppProxy delivers each
 * one by passing the proxy's native handle and the event's arguments to a matching native method.
 * Calls run from Java into native code: whoever holds a proxy reports an event by calling its
 * method. Nothing comes back, since every method returns void. Apart from its handle, which must
 * be nonzero, the proxy keeps no state, and the djinni NativeObjectManager ties its lifetime to
 * the native object.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native account service's side of the AccountHandler: told of each account event.
 */
public abstract class AccountSessionDelegate {
    /**
     * Reports initialization together with the features that came with it, as an ArrayList passed
     * on unchanged.
     */
    public abstract void onAccountProviderInitialized(ArrayList<FeatureType> features);

    /**
     * Carries no arguments; the call itself is the whole message.
     */
    public abstract void onSessionInvalid();

    /**
     * Failure and success come as a pair: this one names only the flag, while
     * onAccountFlagValueUpdated also carries the new boolean value.
     */
    public abstract void onAccountFlagValueUpdateFailed(AccountFlagType flagType);

    public abstract void onAccountFlagValueUpdated(AccountFlagType flagType, boolean newValue);

    /**
     * Pairs with onAccountFeatureStatusUpdated; the failure call carries only the feature type.
     */
    public abstract void onAccountFeatureStatusUpdateFailed(FeatureType type);

    /**
     * The status is a plain long rather than an enum or boolean, and reaches native code
     * unchanged.
     */
    public abstract void onAccountFeatureStatusUpdated(FeatureType type, long value);

    public abstract void onLogout();

    /**
     * The signature has only an error string and no success flag, so the native receiver decides
     * how success is told apart.
     */
    public abstract void onCodeVerified(String error);

    /**
     * Consent-date failure and success are two separate calls without arguments.
     */
    public abstract void onAccountConsentDateUpdateFailed();

    public abstract void onAccountConsentDateUpdated();

    public abstract void onAccountMarketOptInUpdated(boolean optedIn);

    /**
     * One call carries both a verification token and an error string.
     */
    public abstract void onEmailVerificationCodeSent(String verificationToken, String error);

    /**
     * Country and locale arrive as plain strings, a country code and a language tag, with no
     * checking in Java.
     */
    public abstract void onAccountCountryUpdated(String countryCode);

    public abstract void onAccountLocaleUpdated(String languageTag);

    /**
     * Hands over the whole list of supported beta features in a single call, not one feature at a
     * time.
     */
    public abstract void onSupportedBetaFeaturesUpdated(ArrayList<FeatureType> features);

    public abstract void onAccountInfoRefreshed(AccountInfo accountInfo);

    /**
     * Unlike onCodeVerified, the login outcome comes with an explicit success flag next to the
     * account info.
     */
    public abstract void onLogin(AccountInfo accountInfo, boolean success);

    /**
     * Failures here carry an AccountError object, not a string.
     */
    public abstract void onFailure(AccountError error);

    /**
     * Hands the raw JSON response string to native code; Java does no parsing.
     */
    public abstract void onAccountConsentDateReceived(String responseJson);

    /**
     * Stands in for the native receiver of these events; every override calls the private native_
     * method of the same name with nativeRef first.
     */
    public static final class CppProxy extends AccountSessionDelegate
    {
        /**
         * Handle of the native receiver, fixed for the proxy's whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle at construction, so every event later goes to a real native
            // object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Lets the object manager call nativeDestroy with this handle once the proxy is no
            // longer reachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onAccountProviderInitialized(ArrayList<FeatureType> features)
        {
            native_onAccountProviderInitialized(this.nativeRef, features);
        }
        private native void native_onAccountProviderInitialized(long _nativeRef, ArrayList<FeatureType> features);

        @Override
        public void onSessionInvalid()
        {
            native_onSessionInvalid(this.nativeRef);
        }
        private native void native_onSessionInvalid(long _nativeRef);

        @Override
        public void onAccountFlagValueUpdateFailed(AccountFlagType flagType)
        {
            native_onAccountFlagValueUpdateFailed(this.nativeRef, flagType);
        }
        private native void native_onAccountFlagValueUpdateFailed(long _nativeRef, AccountFlagType flagType);

        @Override
        public void onAccountFlagValueUpdated(AccountFlagType flagType, boolean newValue)
        {
            native_onAccountFlagValueUpdated(this.nativeRef, flagType, newValue);
        }
        private native void native_onAccountFlagValueUpdated(long _nativeRef, AccountFlagType flagType, boolean newValue);

        @Override
        public void onAccountFeatureStatusUpdateFailed(FeatureType type)
        {
            native_onAccountFeatureStatusUpdateFailed(this.nativeRef, type);
        }
        private native void native_onAccountFeatureStatusUpdateFailed(long _nativeRef, FeatureType type);

        @Override
        public void onAccountFeatureStatusUpdated(FeatureType type, long value)
        {
            // The long keeps its full 64-bit range on its way to native code.
            native_onAccountFeatureStatusUpdated(this.nativeRef, type, value);
        }
        private native void native_onAccountFeatureStatusUpdated(long _nativeRef, FeatureType type, long value);

        @Override
        public void onLogout()
        {
            native_onLogout(this.nativeRef);
        }
        private native void native_onLogout(long _nativeRef);

        @Override
        public void onCodeVerified(String error)
        {
            native_onCodeVerified(this.nativeRef, error);
        }
        private native void native_onCodeVerified(long _nativeRef, String error);

        @Override
        public void onAccountConsentDateUpdateFailed()
        {
            native_onAccountConsentDateUpdateFailed(this.nativeRef);
        }
        private native void native_onAccountConsentDateUpdateFailed(long _nativeRef);

        @Override
        public void onAccountConsentDateUpdated()
        {
            native_onAccountConsentDateUpdated(this.nativeRef);
        }
        private native void native_onAccountConsentDateUpdated(long _nativeRef);

        @Override
        public void onAccountMarketOptInUpdated(boolean optedIn)
        {
            native_onAccountMarketOptInUpdated(this.nativeRef, optedIn);
        }
        private native void native_onAccountMarketOptInUpdated(long _nativeRef, boolean optedIn);

        @Override
        public void onEmailVerificationCodeSent(String verificationToken, String error)
        {
            native_onEmailVerificationCodeSent(this.nativeRef, verificationToken, error);
        }
        private native void native_onEmailVerificationCodeSent(long _nativeRef, String verificationToken, String error);

        @Override
        public void onAccountCountryUpdated(String countryCode)
        {
            native_onAccountCountryUpdated(this.nativeRef, countryCode);
        }
        private native void native_onAccountCountryUpdated(long _nativeRef, String countryCode);

        @Override
        public void onAccountLocaleUpdated(String languageTag)
        {
            native_onAccountLocaleUpdated(this.nativeRef, languageTag);
        }
        private native void native_onAccountLocaleUpdated(long _nativeRef, String languageTag);

        @Override
        public void onSupportedBetaFeaturesUpdated(ArrayList<FeatureType> features)
        {
            native_onSupportedBetaFeaturesUpdated(this.nativeRef, features);
        }
        private native void native_onSupportedBetaFeaturesUpdated(long _nativeRef, ArrayList<FeatureType> features);

        @Override
        public void onAccountInfoRefreshed(AccountInfo accountInfo)
        {
            native_onAccountInfoRefreshed(this.nativeRef, accountInfo);
        }
        private native void native_onAccountInfoRefreshed(long _nativeRef, AccountInfo accountInfo);

        @Override
        public void onLogin(AccountInfo accountInfo, boolean success)
        {
            native_onLogin(this.nativeRef, accountInfo, success);
        }
        private native void native_onLogin(long _nativeRef, AccountInfo accountInfo, boolean success);

        @Override
        public void onFailure(AccountError error)
        {
            native_onFailure(this.nativeRef, error);
        }
        private native void native_onFailure(long _nativeRef, AccountError error);

        @Override
        public void onAccountConsentDateReceived(String responseJson)
        {
            native_onAccountConsentDateReceived(this.nativeRef, responseJson);
        }
        private native void native_onAccountConsentDateReceived(long _nativeRef, String responseJson);
    }
}
