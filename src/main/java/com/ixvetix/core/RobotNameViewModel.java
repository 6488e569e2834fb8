/*
 * Declares the robot name screen's model as abstract methods and implements them in CppProxy,
 * which holds only a nonzero native handle and forwards every call, handle first, to a private
 * native method, returning its result unchanged. Name edits, button presses, dialog events, back
 * presses and start all travel the same way. Java keeps no copy of the state, so currentState is
 * read back from native code on each call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Robot Name screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class RobotNameViewModel extends CoreViewModel {
    /**
     * Passes the name string on without any length or content check in Java.
     */
    public abstract void robotNameUpdated(String name);

    public abstract void primaryButtonPressed();

    public abstract void onClosePressed();

    public abstract RobotNameViewState currentState();

    /**
     * Alert and dialog outcomes arrive as separate calls from the generic alertDialogResponse.
     */
    public abstract void okAlertButtonPressed();

    public abstract void dialogDismissed();

    /**
     * The only screen action that returns a value, a boolean decided natively; Java passes it back
     * without reading it.
     */
    public abstract boolean onBackPressed();

    /**
     * Takes no arguments, and Java does not check whether it is called once or many times.
     */
    public abstract void start();

    /**
     * Being static, it gives the type name without an instance.
     */
    public static native String getTypeName();

    public static final class CppProxy extends RobotNameViewModel
    {
        /**
         * Never zero after construction, final, and the first argument of each native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws before anything is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers with djinni's NativeObjectManager so that nativeDestroy can release the
            // native object after the proxy is unreachable.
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
            // Hands the observer to native code; pass the same observer to unregisterObserver to
            // remove it.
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
        public void robotNameUpdated(String name)
        {
            native_robotNameUpdated(this.nativeRef, name);
        }
        private native void native_robotNameUpdated(long _nativeRef, String name);

        @Override
        public void primaryButtonPressed()
        {
            native_primaryButtonPressed(this.nativeRef);
        }
        private native void native_primaryButtonPressed(long _nativeRef);

        @Override
        public void onClosePressed()
        {
            native_onClosePressed(this.nativeRef);
        }
        private native void native_onClosePressed(long _nativeRef);

        @Override
        public RobotNameViewState currentState()
        {
            // Read from the native object on every call; nothing is cached in Java.
            return native_currentState(this.nativeRef);
        }
        private native RobotNameViewState native_currentState(long _nativeRef);

        @Override
        public void okAlertButtonPressed()
        {
            native_okAlertButtonPressed(this.nativeRef);
        }
        private native void native_okAlertButtonPressed(long _nativeRef);

        @Override
        public void dialogDismissed()
        {
            native_dialogDismissed(this.nativeRef);
        }
        private native void native_dialogDismissed(long _nativeRef);

        @Override
        public boolean onBackPressed()
        {
            // Returns the native result exactly as it comes back.
            return native_onBackPressed(this.nativeRef);
        }
        private native boolean native_onBackPressed(long _nativeRef);

        @Override
        public void start()
        {
            native_start(this.nativeRef);
        }
        private native void native_start(long _nativeRef);
    }
}
