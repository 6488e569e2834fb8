/*
 * Java face of the native model behind the troubleshooting screen. The platform starts it with a
 * flow id, reports checkbox counts, presses, screen changes and navigation outcomes, and reads
 * currentState to draw. The class also exposes its native type name as a static field that is
 * filled when the class initializes. CppProxy forwards every call, with its handle, to a matching
 * native method and stores nothing else.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Troubleshooting screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class TroubleshootingViewModel extends CoreViewModel {
    /**
     * The type name as a field too, since Kotlin callers read it as a property.
     */
    public static final String typeName = getTypeName();

    /**
     * The flow id is passed through unchanged; Java does no null or empty check.
     */
    public abstract void initialize(String flowId);

    /**
     * Both counts pass through as given, and Java does not check that the selected count stays
     * between zero and the total; for example, 3 of 5 boxes ticked arrives as (5, 3).
     */
    public abstract void checkboxUpdated(int totalCheckboxCount, int selectedCheckboxCount);

    public abstract TroubleshootingViewState currentState();

    public abstract void callCustomerCarePressed();

    public abstract void navigationFinished();

    /**
     * A cancellation names the screen it happened on, while navigationFinished carries no screen
     * id.
     */
    public abstract void navigationCancelled(String screenId);

    /**
     * screenId and classKey go through as two separate strings in this order; because both are
     * String, swapping them still compiles and reaches the native side unnoticed.
     */
    public abstract void screenChanged(String screenId, String classKey);

    /**
     * Also runs while the class initializes, to fill typeName; if the native library is not loaded
     * by then, class initialization fails with UnsatisfiedLinkError.
     */
    public static native String getTypeName();

    public static final class CppProxy extends TroubleshootingViewModel
    {
        /**
         * Fixed once the constructor succeeds and sent first in every native call below.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused before the handle is kept or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        /**
         * From here through alertDialogResponse, the CoreViewModel operations forward exactly like
         * the screen-specific ones.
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
        public void initialize(String flowId)
        {
            native_initialize(this.nativeRef, flowId);
        }
        private native void native_initialize(long _nativeRef, String flowId);

        @Override
        public void checkboxUpdated(int totalCheckboxCount, int selectedCheckboxCount)
        {
            native_checkboxUpdated(this.nativeRef, totalCheckboxCount, selectedCheckboxCount);
        }
        private native void native_checkboxUpdated(long _nativeRef, int totalCheckboxCount, int selectedCheckboxCount);

        @Override
        public TroubleshootingViewState currentState()
        {
            // The state is produced natively at call time and is not cached, so a later call can
            // differ.
            return native_currentState(this.nativeRef);
        }
        private native TroubleshootingViewState native_currentState(long _nativeRef);

        @Override
        public void callCustomerCarePressed()
        {
            native_callCustomerCarePressed(this.nativeRef);
        }
        private native void native_callCustomerCarePressed(long _nativeRef);

        @Override
        public void navigationFinished()
        {
            native_navigationFinished(this.nativeRef);
        }
        private native void native_navigationFinished(long _nativeRef);

        @Override
        public void navigationCancelled(String screenId)
        {
            native_navigationCancelled(this.nativeRef, screenId);
        }
        private native void native_navigationCancelled(long _nativeRef, String screenId);

        @Override
        public void screenChanged(String screenId, String classKey)
        {
            native_screenChanged(this.nativeRef, screenId, classKey);
        }
        private native void native_screenChanged(long _nativeRef, String screenId, String classKey);
    }
}
