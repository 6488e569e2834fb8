/*
 * Base contract for native view models, with a CppProxy that forwards each method to a private
 * native counterpart along with its handle. Platform code registers CoreViewModelCallback
 * observers to hear about state changes by identifier, routes component events and alert replies
 * in, and keeps the string that saveState returns. ContextualMessageViewModel and
 * CoordinatorViewModel add their own state and actions on top and use the same forwarding pattern.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of every view model of the native core: observers get told of view state changes, and
 * the state can be saved and handed back to the factory to restore the view model.
 */
public abstract class CoreViewModel {
    public abstract String getType();

    /**
     * A registered observer is called through onViewStateChanged with a CoreViewModelIdentifier;
     * to stop the calls, pass the same observer object to unregisterObserver.
     */
    public abstract void registerObserver(CoreViewModelCallback observer);

    public abstract void unregisterObserver(CoreViewModelCallback observer);

    /**
     * Pass the returned string as restoreState to CoreViewModelFactory.createViewModel or
     * createGenericViewModel.
     */
    public abstract String saveState();

    public abstract void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate);

    /**
     * The identifier selects the alert dialog that the response string answers.
     */
    public abstract void alertDialogResponse(String identifier, String response);

    public static final class CppProxy extends CoreViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration, so forwarded calls never carry a zero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands lifetime of the native object over to djinni's NativeObjectManager.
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
    }
}
