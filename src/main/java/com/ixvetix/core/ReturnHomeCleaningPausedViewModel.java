/*
 * Declares the paused-cleaning screen's model as abstract methods and implements them in CppProxy,
 * where each override passes the stored native handle first, then its own arguments, to a private
 * native method and returns that method's result. Java keeps no screen state besides the handle,
 * so currentState and saveState are read from the native object on every call. Nothing here checks
 * the order of calls; each one is forwarded as it arrives. The two static natives work without an
 * instance.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Return Home Cleaning Paused screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class ReturnHomeCleaningPausedViewModel extends CoreViewModel {
    /**
     * Every argument goes to native code unchanged; timeRemaining is a boxed Integer, so unlike
     * the int parameters it may be null.
     */
    public abstract void load(int pausedTimestamp, boolean skipToJobEnded, int timeElapsed, Integer timeRemaining, ArrayList<String> regionsLeft);

    public abstract ReturnHomeCleaningPausedViewState currentState();

    /**
     * Java only forwards these presses; any effect they have comes from the native object.
     */
    public abstract void primaryButtonPressed();

    public abstract void secondaryButtonPressed();

    public abstract void dismissPressed();

    /**
     * A positive press and a cancel are separate calls from the generic alertDialogResponse, which
     * the proxy also overrides.
     */
    public abstract void alertDialogPositiveButtonPressed();

    public abstract void alertDialogCancelled();

    /**
     * Being static, it answers from a paused timestamp alone, with no view model needed.
     */
    public static native boolean isAutoDismissTimerExpired(int pausedTimestamp);

    /**
     * Static form of the type name, usable before any instance exists.
     */
    public static native String getTypeName();

    public static final class CppProxy extends ReturnHomeCleaningPausedViewModel
    {
        /**
         * Set once, never zero, and passed as the first argument of every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws here, before registration, so no proxy ever holds one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // djinni's NativeObjectManager tracks the proxy so that the native object can be
            // released through nativeDestroy once the proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Being static, it takes only the handle, so the release can run after the proxy itself is
         * gone.
         */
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
            // The observer is handed to the native object; to remove it later, pass the same
            // observer to unregisterObserver.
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
            // The saved state comes back as a String built natively.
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
        public void load(int pausedTimestamp, boolean skipToJobEnded, int timeElapsed, Integer timeRemaining, ArrayList<String> regionsLeft)
        {
            native_load(this.nativeRef, pausedTimestamp, skipToJobEnded, timeElapsed, timeRemaining, regionsLeft);
        }
        private native void native_load(long _nativeRef, int pausedTimestamp, boolean skipToJobEnded, int timeElapsed, Integer timeRemaining, ArrayList<String> regionsLeft);

        @Override
        public ReturnHomeCleaningPausedViewState currentState()
        {
            // Nothing is cached in Java; each call asks the native object.
            return native_currentState(this.nativeRef);
        }
        private native ReturnHomeCleaningPausedViewState native_currentState(long _nativeRef);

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

        @Override
        public void dismissPressed()
        {
            native_dismissPressed(this.nativeRef);
        }
        private native void native_dismissPressed(long _nativeRef);

        @Override
        public void alertDialogPositiveButtonPressed()
        {
            native_alertDialogPositiveButtonPressed(this.nativeRef);
        }
        private native void native_alertDialogPositiveButtonPressed(long _nativeRef);

        @Override
        public void alertDialogCancelled()
        {
            native_alertDialogCancelled(this.nativeRef);
        }
        private native void native_alertDialogCancelled(long _nativeRef);
    }
}
