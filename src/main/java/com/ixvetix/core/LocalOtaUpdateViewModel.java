/*
 * Declares the operations that a local OTA update screen's view model offers, and a proxy that
 * forwards each one into native code. Callers read the screen through currentState, drive it with
 * start and onStarted, and report button, back, help, close and dialog events. The boolean
 * handlers return whatever the native side decides. CppProxy holds one native pointer and passes
 * it as the first argument of every native call, so all state lives behind that pointer rather
 * than in Java fields.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LocalOtaUpdateViewModel extends CoreViewModel {
    public abstract LocalOtaUpdateViewState currentState();

    public abstract void start();

    public abstract void primaryButtonPressed();

    public abstract void onStarted();

    public abstract boolean onBackPressed();

    public abstract boolean onHelpPressed();

    public abstract void onClosePressed();

    public abstract void okAlertButtonPressed();

    public abstract void dialogDismissed();

    /**
     * Static and native, so it answers without an instance, unlike the per-instance getType below.
     */
    public static native String getTypeName();

    /**
     * Every override here is a one-line delegation. It hands nativeRef and any arguments to the
     * matching private native method and returns that method's result unchanged.
     */
    public static final class CppProxy extends LocalOtaUpdateViewModel {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Being private, this constructor is not reachable from other Java classes. A zero pointer
         * is rejected with a RuntimeException before anything is stored, and each accepted pointer
         * is registered with NativeObjectManager together with this proxy.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the raw pointer, so it needs no live proxy object to run.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public LocalOtaUpdateViewState currentState() {
            return native_currentState(this.nativeRef);
        }
        private native LocalOtaUpdateViewState native_currentState(long _nativeRef);

        @Override
        public void start() {
            native_start(this.nativeRef);
        }
        private native void native_start(long _nativeRef);

        @Override
        public void primaryButtonPressed() {
            native_primaryButtonPressed(this.nativeRef);
        }
        private native void native_primaryButtonPressed(long _nativeRef);

        @Override
        public void onStarted() {
            native_onStarted(this.nativeRef);
        }
        private native void native_onStarted(long _nativeRef);

        @Override
        public boolean onBackPressed() {
            return native_onBackPressed(this.nativeRef);
        }
        private native boolean native_onBackPressed(long _nativeRef);

        @Override
        public boolean onHelpPressed() {
            return native_onHelpPressed(this.nativeRef);
        }
        private native boolean native_onHelpPressed(long _nativeRef);

        @Override
        public void onClosePressed() {
            native_onClosePressed(this.nativeRef);
        }
        private native void native_onClosePressed(long _nativeRef);

        @Override
        public void okAlertButtonPressed() {
            native_okAlertButtonPressed(this.nativeRef);
        }
        private native void native_okAlertButtonPressed(long _nativeRef);

        @Override
        public void dialogDismissed() {
            native_dialogDismissed(this.nativeRef);
        }
        private native void native_dialogDismissed(long _nativeRef);

        @Override
        public String getType() {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        /**
         * Observer registration, type lookup, state saving, component delegates and alert
         * responses come from CoreViewModel. They are forwarded to native code the same way as the
         * screen-specific methods.
         */
        @Override
        public void registerObserver(CoreViewModelCallback observer) {
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer) {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState() {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate) {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        @Override
        public void alertDialogResponse(String dialogId, String selectedButtonId) {
            native_alertDialogResponse(this.nativeRef, dialogId, selectedButtonId);
        }
        private native void native_alertDialogResponse(long _nativeRef, String dialogId, String selectedButtonId);
    }
}
