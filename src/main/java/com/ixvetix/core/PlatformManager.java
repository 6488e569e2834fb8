/*
 * Registry through which the platform plugs its handlers into the native core. The one concrete
 * class is CppProxy, so each call lands on a native object found by nativeRef. The 26 setters pass
 * a platform object to native code, and the six getters return handler objects from native.
 * PersistenceHandler and PermissionsHandler, for instance, are abstract classes with no proxy, so
 * the objects passed to their setters are platform subclasses that native code calls back. No
 * method here checks its argument or enforces a call order.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the platform's handlers and hands them to the native core.
 */
public abstract class PlatformManager {
    public abstract void setDateFormatHandler(DateFormatHandler handler);

    public abstract void setNumberFormatHandler(NumberFormatHandler handler);

    public abstract void setDomainEventBus(EventBusHandler handler);

    public abstract void setLocaleHandler(LocaleHandler handler);

    public abstract void setResourceHandler(ResourceHandler handler);

    public abstract void setAccountHandler(AccountHandler handler);

    public abstract void setAuthenticatedHttpsRequestor(AuthenticatedHttpsRequestor requestor);

    public abstract void setHttpsRequestor(HttpsRequestor requestor);

    public abstract void setABTestHandler(ABTestHandler handler);

    public abstract void setDirectoryHandler(DirectoryHandler handler);

    public abstract void setWebServicesHandler(WebServicesHandler handler);

    public abstract void setDeviceInfoHandler(DeviceInfoHandler handler);

    public abstract void setApplicationInfoHandler(ApplicationInfoHandler handler);

    public abstract void setRoutineConfigurationHandler(RoutineConfigurationHandler handler);

    public abstract void setLogHandler(LogHandler handler);

    public abstract void setPersistenceHandler(PersistenceHandler handler);

    public abstract void setPushNotificationHandler(PushNotificationHandler handler);

    public abstract void setWiFiHandler(WiFiHandler handler);

    public abstract void setRemoteConfigHandler(RemoteConfigHandler handler);

    public abstract void setPermissionsHandler(PermissionsHandler handler);

    public abstract void setBluetoothHandler(BluetoothHandler handler);

    public abstract void setFileStorageHandler(FileStorageHandler handler);

    public abstract void setUIComponentRegistry(UIComponentRegistry registry);

    public abstract void setNetworkManager(NetworkManager networkManager);

    public abstract void setSmartHomeLocalIntegrationHandler(SmartHomeLocalIntegrationHandler handler);

    public abstract void setDynamicLinksHandler(DynamicLinksHandler handler);

    /**
     * Getters exist for six handler types only; most handlers can be set here but not read back.
     */
    public abstract PersistenceHandler getPersistenceHandler();

    public abstract PermissionsHandler getPermissionsHandler();

    public abstract DynamicLinksHandler getDynamicLinksHandler();

    public abstract ApplicationInfoHandler getAppInfoHandler();

    public abstract DeviceInfoHandler getDeviceInfoHandler();

    public abstract RemoteConfigHandler getRemoteConfigHandler();

    public static final class CppProxy extends PlatformManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot build one; native code creates it with a
         * pointer, and a zero pointer is rejected before registration.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes only the pointer, so releasing the native object needs no proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setDateFormatHandler(DateFormatHandler handler)
        {
            // Passes the date formatter to native code as is; like every setter here, Java does no
            // null check.
            native_setDateFormatHandler(this.nativeRef, handler);
        }
        /**
         * Private, so the only way in is the public override above, which always supplies this
         * proxy's own nativeRef.
         */
        private native void native_setDateFormatHandler(long _nativeRef, DateFormatHandler handler);

        @Override
        public void setNumberFormatHandler(NumberFormatHandler handler)
        {
            // Number formatting has a slot of its own, separate from the date formatter.
            native_setNumberFormatHandler(this.nativeRef, handler);
        }
        private native void native_setNumberFormatHandler(long _nativeRef, NumberFormatHandler handler);

        @Override
        public void setDomainEventBus(EventBusHandler handler)
        {
            // The method is named for the domain event bus but takes an EventBusHandler; the
            // handler goes to native unchanged.
            native_setDomainEventBus(this.nativeRef, handler);
        }
        private native void native_setDomainEventBus(long _nativeRef, EventBusHandler handler);

        @Override
        public void setLocaleHandler(LocaleHandler handler)
        {
            // Hands the locale handler to the native object behind nativeRef.
            native_setLocaleHandler(this.nativeRef, handler);
        }
        private native void native_setLocaleHandler(long _nativeRef, LocaleHandler handler);

        @Override
        public void setResourceHandler(ResourceHandler handler)
        {
            // Resource lookups go to a separate handler from locale, though both are set the same
            // way.
            native_setResourceHandler(this.nativeRef, handler);
        }
        private native void native_setResourceHandler(long _nativeRef, ResourceHandler handler);

        @Override
        public void setAccountHandler(AccountHandler handler)
        {
            // The account handler is forwarded as given; Java keeps no reference to it.
            native_setAccountHandler(this.nativeRef, handler);
        }
        private native void native_setAccountHandler(long _nativeRef, AccountHandler handler);

        @Override
        public void setAuthenticatedHttpsRequestor(AuthenticatedHttpsRequestor requestor)
        {
            // The authenticated requestor is a separate slot from the one set by
            // setHttpsRequestor, so the two may be different objects.
            native_setAuthenticatedHttpsRequestor(this.nativeRef, requestor);
        }
        private native void native_setAuthenticatedHttpsRequestor(long _nativeRef, AuthenticatedHttpsRequestor requestor);

        @Override
        public void setHttpsRequestor(HttpsRequestor requestor)
        {
            // Sets the plain HTTPS requestor; it does not replace the authenticated one.
            native_setHttpsRequestor(this.nativeRef, requestor);
        }
        private native void native_setHttpsRequestor(long _nativeRef, HttpsRequestor requestor);

        @Override
        public void setABTestHandler(ABTestHandler handler)
        {
            // The A/B test handler is passed through with no Java-side state.
            native_setABTestHandler(this.nativeRef, handler);
        }
        private native void native_setABTestHandler(long _nativeRef, ABTestHandler handler);

        @Override
        public void setDirectoryHandler(DirectoryHandler handler)
        {
            // Forwards the directory handler; no getter for it exists in this class.
            native_setDirectoryHandler(this.nativeRef, handler);
        }
        private native void native_setDirectoryHandler(long _nativeRef, DirectoryHandler handler);

        @Override
        public void setWebServicesHandler(WebServicesHandler handler)
        {
            // The web services handler goes to native unchanged.
            native_setWebServicesHandler(this.nativeRef, handler);
        }
        private native void native_setWebServicesHandler(long _nativeRef, WebServicesHandler handler);

        @Override
        public void setDeviceInfoHandler(DeviceInfoHandler handler)
        {
            // Device info is one of the handlers that can also be read back through
            // getDeviceInfoHandler.
            native_setDeviceInfoHandler(this.nativeRef, handler);
        }
        private native void native_setDeviceInfoHandler(long _nativeRef, DeviceInfoHandler handler);

        @Override
        public void setApplicationInfoHandler(ApplicationInfoHandler handler)
        {
            // Takes an ApplicationInfoHandler; the matching getter is named getAppInfoHandler.
            native_setApplicationInfoHandler(this.nativeRef, handler);
        }
        private native void native_setApplicationInfoHandler(long _nativeRef, ApplicationInfoHandler handler);

        @Override
        public void setRoutineConfigurationHandler(RoutineConfigurationHandler handler)
        {
            // The routine configuration handler is forwarded as is.
            native_setRoutineConfigurationHandler(this.nativeRef, handler);
        }
        private native void native_setRoutineConfigurationHandler(long _nativeRef, RoutineConfigurationHandler handler);

        @Override
        public void setLogHandler(LogHandler handler)
        {
            // The log handler is handed over like the others; nothing in this class buffers log
            // calls made before it is set.
            native_setLogHandler(this.nativeRef, handler);
        }
        private native void native_setLogHandler(long _nativeRef, LogHandler handler);

        @Override
        public void setPersistenceHandler(PersistenceHandler handler)
        {
            // Passes the platform's PersistenceHandler subclass to native code;
            // getPersistenceHandler reads a handler back from native.
            native_setPersistenceHandler(this.nativeRef, handler);
        }
        private native void native_setPersistenceHandler(long _nativeRef, PersistenceHandler handler);

        @Override
        public void setPushNotificationHandler(PushNotificationHandler handler)
        {
            // The push notification handler goes straight to native.
            native_setPushNotificationHandler(this.nativeRef, handler);
        }
        private native void native_setPushNotificationHandler(long _nativeRef, PushNotificationHandler handler);

        @Override
        public void setWiFiHandler(WiFiHandler handler)
        {
            // Forwards the Wi-Fi handler; there is no getter for it here.
            native_setWiFiHandler(this.nativeRef, handler);
        }
        private native void native_setWiFiHandler(long _nativeRef, WiFiHandler handler);

        @Override
        public void setRemoteConfigHandler(RemoteConfigHandler handler)
        {
            // Remote config can be read back through getRemoteConfigHandler.
            native_setRemoteConfigHandler(this.nativeRef, handler);
        }
        private native void native_setRemoteConfigHandler(long _nativeRef, RemoteConfigHandler handler);

        @Override
        public void setPermissionsHandler(PermissionsHandler handler)
        {
            // Passes the platform's PermissionsHandler subclass to native; getPermissionsHandler
            // is its read-back counterpart.
            native_setPermissionsHandler(this.nativeRef, handler);
        }
        private native void native_setPermissionsHandler(long _nativeRef, PermissionsHandler handler);

        @Override
        public void setBluetoothHandler(BluetoothHandler handler)
        {
            // The Bluetooth handler is forwarded unchanged.
            native_setBluetoothHandler(this.nativeRef, handler);
        }
        private native void native_setBluetoothHandler(long _nativeRef, BluetoothHandler handler);

        @Override
        public void setFileStorageHandler(FileStorageHandler handler)
        {
            // File storage is set apart from PersistenceHandler, which has its own setter.
            native_setFileStorageHandler(this.nativeRef, handler);
        }
        private native void native_setFileStorageHandler(long _nativeRef, FileStorageHandler handler);

        @Override
        public void setUIComponentRegistry(UIComponentRegistry registry)
        {
            // Takes a UIComponentRegistry rather than a handler, but is forwarded the same way.
            native_setUIComponentRegistry(this.nativeRef, registry);
        }
        private native void native_setUIComponentRegistry(long _nativeRef, UIComponentRegistry registry);

        @Override
        public void setNetworkManager(NetworkManager networkManager)
        {
            // The network manager goes to native as given.
            native_setNetworkManager(this.nativeRef, networkManager);
        }
        private native void native_setNetworkManager(long _nativeRef, NetworkManager networkManager);

        @Override
        public void setSmartHomeLocalIntegrationHandler(SmartHomeLocalIntegrationHandler handler)
        {
            // The smart home local integration handler is passed through as is.
            native_setSmartHomeLocalIntegrationHandler(this.nativeRef, handler);
        }
        private native void native_setSmartHomeLocalIntegrationHandler(long _nativeRef, SmartHomeLocalIntegrationHandler handler);

        @Override
        public void setDynamicLinksHandler(DynamicLinksHandler handler)
        {
            // Dynamic links can be read back through getDynamicLinksHandler.
            native_setDynamicLinksHandler(this.nativeRef, handler);
        }
        private native void native_setDynamicLinksHandler(long _nativeRef, DynamicLinksHandler handler);

        @Override
        public PersistenceHandler getPersistenceHandler()
        {
            // No Java field caches the handler, so each call crosses into native code for it.
            return native_getPersistenceHandler(this.nativeRef);
        }
        private native PersistenceHandler native_getPersistenceHandler(long _nativeRef);

        @Override
        public PermissionsHandler getPermissionsHandler()
        {
            // Fetched from native on every call, like the other getters.
            return native_getPermissionsHandler(this.nativeRef);
        }
        private native PermissionsHandler native_getPermissionsHandler(long _nativeRef);

        @Override
        public DynamicLinksHandler getDynamicLinksHandler()
        {
            // Returns the dynamic links handler from the native object behind nativeRef.
            return native_getDynamicLinksHandler(this.nativeRef);
        }
        private native DynamicLinksHandler native_getDynamicLinksHandler(long _nativeRef);

        @Override
        public ApplicationInfoHandler getAppInfoHandler()
        {
            // Returns an ApplicationInfoHandler from native, the type that
            // setApplicationInfoHandler takes.
            return native_getAppInfoHandler(this.nativeRef);
        }
        private native ApplicationInfoHandler native_getAppInfoHandler(long _nativeRef);

        @Override
        public DeviceInfoHandler getDeviceInfoHandler()
        {
            // Device info is fetched from native, with no Java copy.
            return native_getDeviceInfoHandler(this.nativeRef);
        }
        private native DeviceInfoHandler native_getDeviceInfoHandler(long _nativeRef);

        @Override
        public RemoteConfigHandler getRemoteConfigHandler()
        {
            // The last of the six getters; the remote config handler comes from native on each
            // call.
            return native_getRemoteConfigHandler(this.nativeRef);
        }
        private native RemoteConfigHandler native_getRemoteConfigHandler(long _nativeRef);
    }
}
