/*
 * Drives the splash screen from native code. The platform passes startup facts in a SplashData
 * through initialize, triggers start, forwards push notification details and retry or app-update
 * choices, and reads the result with currentState. CppProxy implements these and the inherited
 * CoreViewModel calls by handing its stored nonzero native handle and the arguments to a matching
 * private native method, returning that method's result unchanged.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Splash screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class SplashViewModel extends CoreViewModel {
    public abstract void retryButtonPressed();

    /**
     * start and initialize are separate calls; nothing in the Java code enforces an order between
     * them, so any required sequence is checked natively, if at all.
     */
    public abstract void start();

    /**
     * The whole SplashData value, two version numbers and a push flag, crosses to native code in
     * one call.
     */
    public abstract void initialize(SplashData splashData);

    /**
     * The three push notification strings are forwarded separately in the order asset id, push
     * type, event id. A swapped argument would not be caught here, because all three are Strings.
     */
    public abstract void handlePushNotification(String assetId, String pushType, String eventId);

    public abstract SplashViewState currentState();

    /**
     * The two app-update buttons are separate calls, so accepting or skipping an update reaches
     * native code as distinct events rather than as one call with a flag.
     */
    public abstract void appUpdateButtonPressed();

    public abstract void skipAppUpdateButtonPressed();

    /**
     * Static, so the type name is available without a proxy; getType instead asks one instance's
     * native object.
     */
    public static native String getTypeName();

    public static final class CppProxy extends SplashViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private; throws RuntimeException on a zero handle before setting the field or
         * registering with NativeObjectManager, so no proxy ever holds zero.
         */
        private CppProxy(long nativeRef)
        {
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
        public void retryButtonPressed()
        {
            native_retryButtonPressed(this.nativeRef);
        }
        private native void native_retryButtonPressed(long _nativeRef);

        @Override
        public void start()
        {
            native_start(this.nativeRef);
        }
        private native void native_start(long _nativeRef);

        @Override
        public void initialize(SplashData splashData)
        {
            native_initialize(this.nativeRef, splashData);
        }
        private native void native_initialize(long _nativeRef, SplashData splashData);

        @Override
        public void handlePushNotification(String assetId, String pushType, String eventId)
        {
            native_handlePushNotification(this.nativeRef, assetId, pushType, eventId);
        }
        private native void native_handlePushNotification(long _nativeRef, String assetId, String pushType, String eventId);

        @Override
        public SplashViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native SplashViewState native_currentState(long _nativeRef);

        @Override
        public void appUpdateButtonPressed()
        {
            native_appUpdateButtonPressed(this.nativeRef);
        }
        private native void native_appUpdateButtonPressed(long _nativeRef);

        @Override
        public void skipAppUpdateButtonPressed()
        {
            native_skipAppUpdateButtonPressed(this.nativeRef);
        }
        private native void native_skipAppUpdateButtonPressed(long _nativeRef);
    }
}
