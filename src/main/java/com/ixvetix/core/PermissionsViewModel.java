/*
 * Declares the permissions screen's view-model operations as abstract methods. It also provides a
 * CppProxy in which each override passes the stored native handle, plus its arguments, to a
 * matching native method and returns that method's result unchanged. UI events such as button
 * presses, back, close, dialog dismissal and alert responses enter through these calls. The view
 * reads results back through currentState and saveState. Apart from the handle, the proxy's
 * methods use no Java-side state, so behavior and any rules about call order are decided on the
 * native side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
The view model for the permissions view.
*/
public abstract class PermissionsViewModel extends CoreViewModel {

    public abstract void loadViewModel();

    public abstract PermissionsViewState currentState();

    public abstract void primaryButtonPressed();

    public abstract void secondaryButtonPressed();

    /**
     * This is the only event handler here that returns a value. The proxy hands back the native
     * boolean as is.
     */
    public abstract boolean onBackPressed();

    public abstract void onClosePressed();

    public abstract void okAlertButtonPressed();

    public abstract void dialogDismissed();

    public abstract void sendAnalytics();

    /**
     * Being static and native, it needs no instance or handle, unlike the instance-level getType
     * in the proxy.
     */
    public static native String getTypeName();

    public static final class CppProxy extends PermissionsViewModel
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        /**
         * The constructor is private, and a zero handle throws before registration, so no
         * constructed proxy holds a zero handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // This hands the proxy and its handle to djinni's NativeObjectManager, which manages
            // releasing the native object once this proxy is no longer reachable.
            NativeObjectManager.register(this, nativeRef);
        }
        @Override
        public void loadViewModel()
        {
            native_loadViewModel(this.nativeRef);
        }
        private native void native_loadViewModel(long nativeRef);

        @Override
        public PermissionsViewState currentState()
        {
            // Nothing is cached on the Java side, so each call asks the native side again for the
            // state.
            return native_currentState(this.nativeRef);
        }
        private native PermissionsViewState native_currentState(long nativeRef);

        @Override
        public void primaryButtonPressed()
        {
            native_primaryButtonPressed(this.nativeRef);
        }
        private native void native_primaryButtonPressed(long nativeRef);

        @Override
        public void secondaryButtonPressed()
        {
            native_secondaryButtonPressed(this.nativeRef);
        }
        private native void native_secondaryButtonPressed(long nativeRef);

        @Override
        public boolean onBackPressed()
        {
            return native_onBackPressed(this.nativeRef);
        }
        private native boolean native_onBackPressed(long nativeRef);

        @Override
        public void onClosePressed()
        {
            native_onClosePressed(this.nativeRef);
        }
        private native void native_onClosePressed(long nativeRef);

        @Override
        public void okAlertButtonPressed()
        {
            native_okAlertButtonPressed(this.nativeRef);
        }
        private native void native_okAlertButtonPressed(long nativeRef);

        @Override
        public void dialogDismissed()
        {
            native_dialogDismissed(this.nativeRef);
        }
        private native void native_dialogDismissed(long nativeRef);

        @Override
        public void sendAnalytics()
        {
            native_sendAnalytics(this.nativeRef);
        }
        private native void native_sendAnalytics(long nativeRef);

        /**
         * This override and those after it implement members that come from the CoreViewModel side
         * of the hierarchy, not from the abstract methods above. They forward in the same way.
         */
        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The observer object is passed to native code together with the handle. The proxy
            // keeps no Java list of observers.
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long nativeRef, CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent uiComponent, UIComponentEventDelegate componentEventDelegate)
        {
            native_setComponentEventDelegate(this.nativeRef, uiComponent, componentEventDelegate);
        }
        private native void native_setComponentEventDelegate(long nativeRef, UIComponent uiComponent, UIComponentEventDelegate componentEventDelegate);

        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            // Both strings go through as given, with no Java-side check on identifier or response.
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long nativeRef, String identifier, String response);

        /**
         * It takes the handle explicitly and is static, so it can run without a live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
