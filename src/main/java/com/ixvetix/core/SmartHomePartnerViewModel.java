/*
 * CppProxy implements every call, both these screen actions and the CoreViewModel ones for type,
 * observers, saved state, component delegates and dialog responses. Each passes the stored native
 * handle and the arguments to a matching private native method and returns that method's result
 * unchanged. No Java field is reassigned after construction, so all screen logic runs natively.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Smart Home Partner screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class SmartHomePartnerViewModel extends CoreViewModel {
    public abstract void load(String payload);

    /**
     * Takes the scope, code and state values of an account-linking response as three separate
     * Strings, forwarded in that same order.
     */
    public abstract void checkAlexaAccountLinkingStatus(String scope, String code, String state);

    /**
     * The only screen-specific call that returns anything; the action methods are all void.
     */
    public abstract SmartHomePartnerViewState currentState();

    public abstract void setupHelpPressed();

    public abstract void moreInfoPressed();

    public abstract void primaryButtonPressed();

    /**
     * Three calls cover an alert dialog's outcomes: positive button, cancellation and negative
     * button. None takes arguments, unlike the inherited alertDialogResponse, which carries an
     * identifier and a response string.
     */
    public abstract void alertDialogPositiveButtonPressed();

    public abstract void alertDialogCancelled();

    public abstract void alertDialogNegativeButtonPressed();

    /**
     * Static and native, so the type name is available without an instance, unlike getType, which
     * asks one proxy's native object.
     */
    public static native String getTypeName();

    public static final class CppProxy extends SmartHomePartnerViewModel
    {
        /**
         * Handle of the native view model; it is final and checked nonzero in the constructor, so
         * every forwarded call uses the same nonzero reference.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no other class can construct a proxy. A zero handle is rejected with
         * RuntimeException before the field is set or the object is registered with
         * NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking the raw handle, so it can be invoked with only the reference, needing
         * no live proxy.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        /**
         * Observer registration and removal both go straight to native code; this proxy keeps no
         * list of observers itself.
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
         * Forwards the payload string as given; any parsing or validation is done on the native
         * side.
         */
        @Override
        public void load(String payload)
        {
            native_load(this.nativeRef, payload);
        }
        private native void native_load(long _nativeRef, String payload);

        @Override
        public void checkAlexaAccountLinkingStatus(String scope, String code, String state)
        {
            native_checkAlexaAccountLinkingStatus(this.nativeRef, scope, code, state);
        }
        private native void native_checkAlexaAccountLinkingStatus(long _nativeRef, String scope, String code, String state);

        @Override
        public SmartHomePartnerViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native SmartHomePartnerViewState native_currentState(long _nativeRef);

        @Override
        public void setupHelpPressed()
        {
            native_setupHelpPressed(this.nativeRef);
        }
        private native void native_setupHelpPressed(long _nativeRef);

        @Override
        public void moreInfoPressed()
        {
            native_moreInfoPressed(this.nativeRef);
        }
        private native void native_moreInfoPressed(long _nativeRef);

        @Override
        public void primaryButtonPressed()
        {
            native_primaryButtonPressed(this.nativeRef);
        }
        private native void native_primaryButtonPressed(long _nativeRef);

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

        @Override
        public void alertDialogNegativeButtonPressed()
        {
            native_alertDialogNegativeButtonPressed(this.nativeRef);
        }
        private native void native_alertDialogNegativeButtonPressed(long _nativeRef);
    }
}
