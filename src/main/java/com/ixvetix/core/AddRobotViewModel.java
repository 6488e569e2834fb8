/*
 * Declares the add-robot view model's operations as abstract methods. CppProxy is the concrete
 * implementation here, and it relays every call to a native object through JNI. The proxy holds
 * only a native handle set at construction and passes it as the first argument of each private
 * native method, so no logic runs on the Java side. A UI reads currentState to get an
 * AddRobotViewState and reports user actions such as item selection, button presses, alert
 * answers, back presses and returning to the foreground.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles business logic for searching/adding a robot to the system.
 */
public abstract class AddRobotViewModel extends CoreViewModel {

    /**
     * Static and answered by native code, so it needs no view-model instance.
     */
    public static native String getTypeName();

    /**
     * Returns the state as the native side reports it. Because AddRobotViewState has value-based
     * equals, successive results can be compared to detect a change.
     */
    public abstract AddRobotViewState currentState();

    public abstract void itemSelected(RobotListItem item);

    public abstract void tipsClosed();

    public abstract void onHelpClicked();

    public abstract void linkButtonPressed();

    public abstract void primaryButtonPressed();

    public abstract void okAlertButtonPressed();

    public abstract void cancelAlertButtonPressed();

    public abstract boolean onBackPressed();

    public abstract void appForegrounded();

    public abstract void userAgreementChecked();

    public abstract void startDemoRobots();

    /**
     * The Java face of a native view model. Each public method, including those inherited from
     * CoreViewModel, calls a private native twin with nativeRef first, followed by its own
     * arguments unchanged.
     */
    public static final class CppProxy extends AddRobotViewModel
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
        /**
         * Rejects a zero handle with RuntimeException before storing it, so every native call
         * receives a non-zero reference. The proxy is then registered with NativeObjectManager
         * together with that handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        private native String native_getType(long nativeRef);
        /**
         * getType, the observer methods, saveState, setComponentEventDelegate and
         * alertDialogResponse come from CoreViewModel and are relayed exactly like the add-robot
         * methods below.
         */
        @Override public String getType()
        {
            return native_getType(this.nativeRef);
        }

        private native void native_registerObserver(long nativeRef, CoreViewModelCallback observer);
        @Override public void registerObserver(CoreViewModelCallback observer)
        {
            native_registerObserver(this.nativeRef, observer);
        }

        private native void native_unregisterObserver(long nativeRef, CoreViewModelCallback observer);
        @Override public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }

        private native String native_saveState(long nativeRef);
        @Override public String saveState()
        {
            return native_saveState(this.nativeRef);
        }

        private native void native_setComponentEventDelegate(long nativeRef, UIComponent component, UIComponentEventDelegate delegate);
        @Override public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }

        private native void native_alertDialogResponse(long nativeRef, String itemId, String responseId);
        @Override public void alertDialogResponse(String itemId, String responseId)
        {
            native_alertDialogResponse(this.nativeRef, itemId, responseId);
        }

        private native AddRobotViewState native_currentState(long nativeRef);
        @Override public AddRobotViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }

        private native void native_itemSelected(long nativeRef, RobotListItem item);
        @Override public void itemSelected(RobotListItem item)
        {
            native_itemSelected(this.nativeRef, item);
        }

        private native void native_tipsClosed(long nativeRef);
        @Override public void tipsClosed()
        {
            native_tipsClosed(this.nativeRef);
        }

        private native void native_onHelpClicked(long nativeRef);
        @Override public void onHelpClicked()
        {
            native_onHelpClicked(this.nativeRef);
        }

        private native void native_linkButtonPressed(long nativeRef);
        @Override public void linkButtonPressed()
        {
            native_linkButtonPressed(this.nativeRef);
        }

        private native void native_primaryButtonPressed(long nativeRef);
        @Override public void primaryButtonPressed()
        {
            native_primaryButtonPressed(this.nativeRef);
        }

        private native void native_okAlertButtonPressed(long nativeRef);
        @Override public void okAlertButtonPressed()
        {
            native_okAlertButtonPressed(this.nativeRef);
        }

        private native void native_cancelAlertButtonPressed(long nativeRef);
        @Override public void cancelAlertButtonPressed()
        {
            native_cancelAlertButtonPressed(this.nativeRef);
        }

        private native boolean native_onBackPressed(long nativeRef);
        /**
         * The boolean is returned straight from native code; the Java side adds no default.
         */
        @Override public boolean onBackPressed()
        {
            return native_onBackPressed(this.nativeRef);
        }

        private native void native_appForegrounded(long nativeRef);
        @Override public void appForegrounded()
        {
            native_appForegrounded(this.nativeRef);
        }

        private native void native_userAgreementChecked(long nativeRef);
        @Override public void userAgreementChecked()
        {
            native_userAgreementChecked(this.nativeRef);
        }

        private native void native_startDemoRobots(long nativeRef);
        @Override public void startDemoRobots()
        {
            native_startDemoRobots(this.nativeRef);
        }

        /**
         * Takes a bare handle instead of using an instance, so it can be invoked without a live
         * proxy.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
