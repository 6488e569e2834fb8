/*
 * Bridges the Email Verification screen to its native view model. The platform sets it up or loads
 * it, renders currentState, and forwards send-new-code, update-email and verify presses. Every
 * override passes the stored handle and any arguments to a native method, so Java neither checks
 * nor changes codes.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Email Verification screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class EmailVerificationViewModel extends CoreViewModel {
    public abstract void sendNewCodeClicked();

    public abstract void updateEmailClicked();

    /**
     * The code string goes across as is; any trimming or format check is native.
     */
    public abstract void verifyClicked(String code);

    public abstract void load();

    public abstract EmailVerificationViewState currentState();

    /**
     * payload and flag are passed unchanged; what the flag selects is decided natively.
     */
    public abstract void setupEmail(String payload, boolean flag);

    /**
     * Static native type name, needing no instance, unlike getType on the proxy.
     */
    public static native String getTypeName();

    public static final class CppProxy extends EmailVerificationViewModel
    {
        /**
         * Nonzero native handle, set once and passed first to every native method.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused before registration, so no proxy with a zero handle is ever
            // registered or used.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers with NativeObjectManager so the native object is freed through
            // nativeDestroy once this proxy becomes unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The observer is passed as is; the Java side does not check for duplicates or null.
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);

        @Override
        public void sendNewCodeClicked()
        {
            native_sendNewCodeClicked(this.nativeRef);
        }
        private native void native_sendNewCodeClicked(long _nativeRef);

        @Override
        public void updateEmailClicked()
        {
            native_updateEmailClicked(this.nativeRef);
        }
        private native void native_updateEmailClicked(long _nativeRef);

        @Override
        public void verifyClicked(String code)
        {
            native_verifyClicked(this.nativeRef, code);
        }
        private native void native_verifyClicked(long _nativeRef, String code);

        @Override
        public void load()
        {
            native_load(this.nativeRef);
        }
        private native void native_load(long _nativeRef);

        @Override
        public EmailVerificationViewState currentState()
        {
            // Each call crosses JNI and returns the native object's state at that moment; nothing
            // is cached here.
            return native_currentState(this.nativeRef);
        }
        private native EmailVerificationViewState native_currentState(long _nativeRef);

        @Override
        public void setupEmail(String payload, boolean flag)
        {
            // Argument order is handle, payload, flag, matching the native declaration below.
            native_setupEmail(this.nativeRef, payload, flag);
        }
        private native void native_setupEmail(long _nativeRef, String payload, boolean flag);
    }
}
