/*
 * Java face of the native model behind the troubleshooting-support screen. The platform starts it
 * with a flow id, reads currentState to draw the screen, and reports the close press and the two
 * button presses. The generic CoreViewModel operations cover observers, saving state and component
 * events. CppProxy forwards every call, with its handle, to a matching native method and keeps no
 * state besides that handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Troubleshooting Support screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class TroubleshootingSupportViewModel extends CoreViewModel {
    public abstract void closePressed();

    public abstract void primaryButtonPressed();

    public abstract void secondaryButtonPressed();

    public abstract TroubleshootingSupportViewState currentState();

    /**
     * The flow id goes to the native side unchanged; Java does not check it for null or empty.
     */
    public abstract void initialize(String flowId);

    /**
     * Static native call, usable without an instance, unlike getType, which needs a proxy and its
     * handle.
     */
    public static native String getTypeName();

    public static final class CppProxy extends TroubleshootingSupportViewModel
    {
        /**
         * Fixed at construction and sent first in every native call below.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects zero before the handle is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        /**
         * The methods from here through alertDialogResponse override CoreViewModel and forward the
         * same way the screen-specific ones below do.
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

        /**
         * The saved state comes back as a String produced natively; Java neither parses nor stores
         * it.
         */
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

        /**
         * The press handlers return nothing, so any effect shows only through later native calls
         * such as currentState.
         */
        @Override
        public void closePressed()
        {
            native_closePressed(this.nativeRef);
        }
        private native void native_closePressed(long _nativeRef);

        @Override
        public void primaryButtonPressed()
        {
            native_primaryButtonPressed(this.nativeRef);
        }
        private native void native_primaryButtonPressed(long _nativeRef);

        @Override
        public void secondaryButtonPressed()
        {
            native_secondaryButtonPressed(this.nativeRef);
        }
        private native void native_secondaryButtonPressed(long _nativeRef);

        /**
         * Built by the native side at call time; the proxy caches nothing, so two calls can return
         * different states.
         */
        @Override
        public TroubleshootingSupportViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native TroubleshootingSupportViewState native_currentState(long _nativeRef);

        @Override
        public void initialize(String flowId)
        {
            native_initialize(this.nativeRef, flowId);
        }
        private native void native_initialize(long _nativeRef, String flowId);
    }
}
