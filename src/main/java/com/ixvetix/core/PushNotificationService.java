/*
 * Lets the platform hand the native push notification service a token, ask it to register for
 * notifications, and switch a single notification type on or off. CppProxy wraps the native handle
 * and forwards each call with its arguments unchanged.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's push notification service.
 */
public abstract class PushNotificationService {
    /**
     * The token string is passed through without checks, so an empty or null token reaches native
     * code as it is.
     */
    public abstract void setPushNotificationToken(String token);

    public abstract void registerForPushNotifications();

    /**
     * Changes one type per call; turning several types on or off takes one call for each.
     */
    public abstract void updatePushNotificationSetting(PushNotificationType type, boolean enabled);

    /**
     * Stores only the handle; it keeps no token or setting on the Java side.
     */
    public static final class CppProxy extends PushNotificationService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setPushNotificationToken(String token)
        {
            native_setPushNotificationToken(this.nativeRef, token);
        }
        private native void native_setPushNotificationToken(long _nativeRef, String token);

        @Override
        public void registerForPushNotifications()
        {
            native_registerForPushNotifications(this.nativeRef);
        }
        private native void native_registerForPushNotifications(long _nativeRef);

        @Override
        public void updatePushNotificationSetting(PushNotificationType type, boolean enabled)
        {
            native_updatePushNotificationSetting(this.nativeRef, type, enabled);
        }
        private native void native_updatePushNotificationSetting(long _nativeRef, PushNotificationType type, boolean enabled);
    }
}
