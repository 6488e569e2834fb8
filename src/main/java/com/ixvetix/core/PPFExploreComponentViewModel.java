/*
 * Wraps a native view model. The platform calls loadData, reads the current
 * PPFExploreComponentViewState and reports row taps by index. The CoreViewModel duties (observers,
 * saved state, component delegates and dialog answers) are also carried out natively. CppProxy
 * forwards every one of these calls with its stored native handle and returns the native result
 * unchanged.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the PPF Explore Component screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class PPFExploreComponentViewModel extends CoreViewModel {
    /**
     * Returns nothing; the platform reads what was loaded through currentState.
     */
    public abstract void loadData();

    public abstract PPFExploreComponentViewState currentState();

    /**
     * The index is passed as it is, with no bounds check on the Java side.
     */
    public abstract void onRowSelected(int index);

    /**
     * Static and native, so it gives the type name without an instance, while getType asks a
     * particular instance.
     */
    public static native String getTypeName();

    public static final class CppProxy extends PPFExploreComponentViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before storing and registering it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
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

        /**
         * Returns the saved state as a string produced natively.
         */
        @Override
        public String saveState()
        {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        /**
         * Pairs a UI component with the delegate for its events, in one native call.
         */
        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        /**
         * Passes a dialog's identifier and the user's response through unchanged.
         */
        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);

        @Override
        public void loadData()
        {
            native_loadData(this.nativeRef);
        }
        private native void native_loadData(long _nativeRef);

        @Override
        public PPFExploreComponentViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native PPFExploreComponentViewState native_currentState(long _nativeRef);

        @Override
        public void onRowSelected(int index)
        {
            native_onRowSelected(this.nativeRef, index);
        }
        private native void native_onRowSelected(long _nativeRef, int index);
    }
}
