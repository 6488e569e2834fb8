/*
 * Declares a push-notification view model whose work is all done by native code through the inner
 * CppProxy. Each Java call on a proxy passes the stored native handle and its arguments to a
 * private native method, then returns the native result unchanged. All state therefore lives on
 * the native side. Proxies come from native code, since the constructor is private and no Java
 * code here calls it.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PushNotificationViewModel extends CoreViewModel {
    public abstract void load();

    public abstract PushNotificationViewState currentState();

    /**
     * The notification text and the user data map go to native code as they are. The parameter
     * type is HashMap, so a caller holding another Map type must copy it into a HashMap first.
     */
    public abstract void processPushNotification(String mcaNotificationStr, HashMap<String, String> userData);

    public abstract NotificationCenterDataItem getMCAPushDetails();

    /**
     * This is static and native, so it needs no instance, unlike getType, which asks one proxy's
     * native object.
     */
    public static native String getTypeName();

    public static final class CppProxy extends PushNotificationViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so no proxy ever wraps a null native
            // pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy with its handle so that NativeObjectManager can release the
            // native object through nativeDestroy once the proxy is no longer reachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public void load()
        {
            native_load(this.nativeRef);
        }
        private native void native_load(long _nativeRef);

        @Override
        public PushNotificationViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native PushNotificationViewState native_currentState(long _nativeRef);

        @Override
        public void processPushNotification(String mcaNotificationStr, HashMap<String, String> userData)
        {
            native_processPushNotification(this.nativeRef, mcaNotificationStr, userData);
        }
        private native void native_processPushNotification(long _nativeRef, String mcaNotificationStr, HashMap<String, String> userData);

        @Override
        public NotificationCenterDataItem getMCAPushDetails()
        {
            return native_getMCAPushDetails(this.nativeRef);
        }
        private native NotificationCenterDataItem native_getMCAPushDetails(long _nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // Both registering and removing an observer are forwarded as they are. The Java side
            // keeps no list of observers of its own.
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
            // Returns the native side's saved state as a string. This class neither reads nor
            // restores it.
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate componentEventDelegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, componentEventDelegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate componentEventDelegate);

        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);
    }
}
