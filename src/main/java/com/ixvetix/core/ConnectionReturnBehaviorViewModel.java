/*
 * Declares the Connection Return Behavior screen's load, item press and state query on top of
 * CoreViewModel. CppProxy implements these and the inherited CoreViewModel methods by passing its
 * stored native pointer and the arguments to private native methods. The payload enters through
 * load and the user's pick through returnBehaviorItemPressed. The resulting
 * ConnectionReturnBehaviorViewState is read back through currentState, with no state kept on the
 * Java side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Connection Return Behavior screen: the platform shows the return
 * behaviours of an automation connection and hands it the one the user picks.
 */
public abstract class ConnectionReturnBehaviorViewModel extends CoreViewModel {
    /**
     * The payload string reaches native code unchanged. Java neither parses nor checks it, so its
     * format is whatever the native load expects.
     */
    public abstract void load(String payload);

    /**
     * The indexes go to native code as given; no range check happens in Java.
     */
    public abstract void returnBehaviorItemPressed(int sectionIndex, int listIndex);

    /**
     * Each call asks native code again rather than reading a copy held in Java.
     */
    public abstract ConnectionReturnBehaviorViewState currentState();

    public static native String getTypeName();

    public static final class CppProxy extends ConnectionReturnBehaviorViewModel
    {
        /**
         * Final and guaranteed non-zero by the constructor, so all forwarded calls address the
         * same native object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero cannot address a native object, so construction fails with RuntimeException
            // before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // After registration with NativeObjectManager, the static nativeDestroy releases the
            // native object when this proxy is collected.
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
        public void load(String payload)
        {
            native_load(this.nativeRef, payload);
        }
        private native void native_load(long _nativeRef, String payload);

        @Override
        public void returnBehaviorItemPressed(int sectionIndex, int listIndex)
        {
            native_returnBehaviorItemPressed(this.nativeRef, sectionIndex, listIndex);
        }
        private native void native_returnBehaviorItemPressed(long _nativeRef, int sectionIndex, int listIndex);

        @Override
        public ConnectionReturnBehaviorViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native ConnectionReturnBehaviorViewState native_currentState(long _nativeRef);
    }
}
