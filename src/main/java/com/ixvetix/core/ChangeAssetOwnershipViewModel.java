/*
 * Exposes a natively implemented view model to Java: the abstract methods form the contract, and
 * CppProxy implements each by passing its stored native reference and arguments to a matching
 * private native method. Besides the CoreViewModel calls, it adds a state query, a cancel, a
 * screen-opened report and two string queries, all answered in native code. Results are not cached
 * in Java, so every answer comes from the native object.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Change Asset Ownership screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class ChangeAssetOwnershipViewModel extends CoreViewModel {
    public abstract ChangeAssetOwnershipViewState currentState();

    public abstract void navigationCanceled();

    /**
     * The screen id string is passed through unchanged; what counts as valid is decided natively.
     */
    public abstract void screenOpened(String screenId);

    /**
     * Maps a handler key to a string entirely in native code; Java adds no lookup or fallback.
     */
    public abstract String resolveNavigationAction(String handlerKey);

    /**
     * Read from native code on each call; nothing is cached in Java.
     */
    public abstract String getFlowId();

    /**
     * Static native method, callable without an instance once the native library is loaded.
     */
    public static native String getTypeName();

    public static final class CppProxy extends ChangeAssetOwnershipViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero reference is refused, so each proxy holds a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Takes only the reference, so it works without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Each override below has one shape: pass nativeRef and the arguments through and return
         * the native result unchanged.
         */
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
        public ChangeAssetOwnershipViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native ChangeAssetOwnershipViewState native_currentState(long _nativeRef);

        @Override
        public void navigationCanceled()
        {
            // No arguments: the cancel is reported to the native object, which decides what
            // follows.
            native_navigationCanceled(this.nativeRef);
        }
        private native void native_navigationCanceled(long _nativeRef);

        @Override
        public void screenOpened(String screenId)
        {
            native_screenOpened(this.nativeRef, screenId);
        }
        private native void native_screenOpened(long _nativeRef, String screenId);

        @Override
        public String resolveNavigationAction(String handlerKey)
        {
            return native_resolveNavigationAction(this.nativeRef, handlerKey);
        }
        private native String native_resolveNavigationAction(long _nativeRef, String handlerKey);

        @Override
        public String getFlowId()
        {
            return native_getFlowId(this.nativeRef);
        }
        private native String native_getFlowId(long _nativeRef);
    }
}
