/*
 * Extends CoreViewModel with a view model that exposes a navigation state, is set up from a string
 * payload, is started, and is told about completions. A completion arrives as a scope id, a result
 * code and a payload string. CoreViewModelCompletionResult carries the same scope id and int
 * result code. CppProxy forwards every call, inherited or new, to a private native method together
 * with its handle, so all state sits on the native side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of a coordinator's screen.
 */
public abstract class CoordinatorViewModel extends CoreViewModel {
    /**
     * Returns a NavigationState rather than a screen view state, fetched from native code on each
     * call.
     */
    public abstract NavigationState currentState();

    /**
     * The payload string goes to native code unchanged; the Java side does not check or parse it.
     */
    public abstract void initialize(String payload);

    public abstract void start();

    /**
     * The payload is a plain string here, whereas CoreViewModelCompletionResult.payload hands out
     * a GenericEvent.
     */
    public abstract void onComplete(String scopeId, int resultCode, String payload);

    public static native String getTypeName();

    /**
     * Its private constructor means instances come from native code, each holding one handle for
     * its whole life.
     */
    public static final class CppProxy extends CoordinatorViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException before anything is registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy with djinni's NativeObjectManager so that the manager handles
            // the native object's release.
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
        public NavigationState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native NavigationState native_currentState(long _nativeRef);

        @Override
        public void initialize(String payload)
        {
            native_initialize(this.nativeRef, payload);
        }
        private native void native_initialize(long _nativeRef, String payload);

        @Override
        public void start()
        {
            native_start(this.nativeRef);
        }
        private native void native_start(long _nativeRef);

        @Override
        public void onComplete(String scopeId, int resultCode, String payload)
        {
            // The int result code crosses to native code as it is; no range is checked on the Java
            // side.
            native_onComplete(this.nativeRef, scopeId, resultCode, payload);
        }
        private native void native_onComplete(long _nativeRef, String scopeId, int resultCode, String payload);
    }
}
