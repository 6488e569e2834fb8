/*
 * Java face of a native screen model: each public call forwards to a private native method along
 * with the stored handle, so all screen logic and state live in native code. A platform screen
 * registers observers, calls load with a payload, reads currentState and forwards presses and
 * dialog results. The Java layer enforces no order among these calls, so any sequencing rule
 * belongs to native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Select Automation Connection screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class SelectAutomationConnectionViewModel extends CoreViewModel {
    /**
     * Hands the payload string to native code unchanged; Java does no parsing or null check on it.
     */
    public abstract void load(String payload);

    public abstract void automationSetupCompleted();

    /**
     * Both indexes go to native code as given; nothing in Java checks them against the sections or
     * lists on screen.
     */
    public abstract void connectionItemPressed(int sectionIndex, int listIndex);

    public abstract void moreOptionsPressed();

    /**
     * Returns the view state that native code builds; each call crosses into native code again
     * rather than reading a cached copy.
     */
    public abstract SelectAutomationConnectionViewState currentState();

    public abstract void alertDialogPositiveButtonPressed();

    public abstract void alertDialogNegativeButtonPressed();

    public abstract void alertDialogCancelled();

    public abstract void setupSuccessPrimaryButtonPressed();

    public abstract void setupSuccessDismissed();

    public abstract void errorDialogPositiveButtonPressed();

    public abstract void errorDialogCancelled();

    /**
     * Static and native, so it needs no instance; the proxy's getType answers per object through
     * its own native call.
     */
    public static native String getTypeName();

    /**
     * Concrete subclass that holds a native handle and turns each abstract call into a JNI call
     * that takes that handle first.
     */
    public static final class CppProxy extends SelectAutomationConnectionViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so it is reached from native code rather than from other Java classes.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before any field is set, so a registered proxy always holds
            // a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this proxy and its handle with djinni's NativeObjectManager, which ties
            // release of the native object to this Java object's lifetime.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        /**
         * Java keeps no observer list; the observer object itself goes to native code, which
         * decides how duplicate or unknown registrations behave.
         */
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
         * Returns whatever string native code produces for the current state; its format is not
         * interpreted on the Java side.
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

        /**
         * Forwards a dialog's identifier and the response string as given.
         */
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
        public void automationSetupCompleted()
        {
            native_automationSetupCompleted(this.nativeRef);
        }
        private native void native_automationSetupCompleted(long _nativeRef);

        @Override
        public void connectionItemPressed(int sectionIndex, int listIndex)
        {
            native_connectionItemPressed(this.nativeRef, sectionIndex, listIndex);
        }
        private native void native_connectionItemPressed(long _nativeRef, int sectionIndex, int listIndex);

        @Override
        public void moreOptionsPressed()
        {
            native_moreOptionsPressed(this.nativeRef);
        }
        private native void native_moreOptionsPressed(long _nativeRef);

        @Override
        public SelectAutomationConnectionViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native SelectAutomationConnectionViewState native_currentState(long _nativeRef);

        /**
         * The alert and error dialog outcomes each have their own no-argument native call, so
         * native code learns which button or cancel occurred from the method alone.
         */
        @Override
        public void alertDialogPositiveButtonPressed()
        {
            native_alertDialogPositiveButtonPressed(this.nativeRef);
        }
        private native void native_alertDialogPositiveButtonPressed(long _nativeRef);

        @Override
        public void alertDialogNegativeButtonPressed()
        {
            native_alertDialogNegativeButtonPressed(this.nativeRef);
        }
        private native void native_alertDialogNegativeButtonPressed(long _nativeRef);

        @Override
        public void alertDialogCancelled()
        {
            native_alertDialogCancelled(this.nativeRef);
        }
        private native void native_alertDialogCancelled(long _nativeRef);

        @Override
        public void setupSuccessPrimaryButtonPressed()
        {
            native_setupSuccessPrimaryButtonPressed(this.nativeRef);
        }
        private native void native_setupSuccessPrimaryButtonPressed(long _nativeRef);

        @Override
        public void setupSuccessDismissed()
        {
            native_setupSuccessDismissed(this.nativeRef);
        }
        private native void native_setupSuccessDismissed(long _nativeRef);

        @Override
        public void errorDialogPositiveButtonPressed()
        {
            native_errorDialogPositiveButtonPressed(this.nativeRef);
        }
        private native void native_errorDialogPositiveButtonPressed(long _nativeRef);

        @Override
        public void errorDialogCancelled()
        {
            native_errorDialogCancelled(this.nativeRef);
        }
        private native void native_errorDialogCancelled(long _nativeRef);
    }
}
