/*
 * Exposes a native core's top-level services to Java. The abstract Assembler declares the
 * operations, and its nested CppProxy implements each one by passing a stored native pointer and
 * the arguments to a matching private native method. Control runs caller, override, native_
 * method, native code, with no Java-side logic or caching in between. The only state is that
 * pointer, fixed at construction and shared by every call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callers depend only on these abstract methods; in CppProxy every concrete behaviour lives behind
 * native calls.
 */
public abstract class Assembler {
    /**
     * method called when an asset is initialized.
     */
    public abstract void initializeAsset(AssetInfo pmiAssetSingleStatus);

    /**
     * getter for the EventBusHandler
     */
    public abstract EventBusHandler getDomainEventBus();

    /**
     * Forces a crash of the native core.
     */
    public abstract void forceCoreCrash();

    /**
     * getter for the CommandtierAgent of the given asset
     */
    public abstract CommandTierAgent getCommandtierAgent(String assetId);

    /**
     * getter for the PersistenceHandler
     */
    public abstract PersistenceHandler getPersistenceHandler();

    /**
     * getter for the PushNotificationService
     */
    public abstract PushNotificationService getPushNotificationService();

    /**
     * get the current dev Strings
     */
    public abstract HashMap<String,String> mapDevStrings();

    /**
     * set the current dev Strings
     */
    public abstract void setMapDevStrings(HashMap<String,String> map_devStrings);

    /**
     * get the current debug toggles
     */
    public abstract HashMap<String,Boolean> mapDebugToggles();

    /**
     * set the current dev debug toggles
     */
    public abstract void setMapDebugToggles(HashMap<String,Boolean> map_debugToggles);

    /**
     * get the ConnectionUseCase Proxy
     */
    public abstract ConnectionUseCaseProxy getConnectionUseCaseProxy();

    /**
     * get the singleton instance of Assembler
     */
    public static native Assembler getInstance();

    /**
     * Java handle for one native Assembler object. It holds no state besides the pointer and calls
     * straight through.
     */
    public static final class CppProxy extends Assembler {
        /**
         * Address of the native object, passed as the first argument to every native_ method so
         * native code knows which instance to act on. Being final, one proxy never switches
         * objects.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero pointer cannot name a native object, so construction fails here instead of on
            // the first forwarded call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Ties release of the native object to this proxy becoming unreachable, using the
            // static nativeDestroy with the same pointer. It runs last so only a fully set-up
            // proxy is registered.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Releases the native object for the given pointer. It is static so it can run without a
         * live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void initializeAsset(AssetInfo pmiAssetSingleStatus)
        {
            // Void forward: the asset info goes to native code and nothing comes back to Java.
            native_initializeAsset(this.nativeRef, pmiAssetSingleStatus);
        }
        private native void native_initializeAsset(long _nativeRef, AssetInfo pmiAssetSingleStatus);

        @Override
        public EventBusHandler getDomainEventBus()
        {
            return native_getDomainEventBus(this.nativeRef);
        }
        private native EventBusHandler native_getDomainEventBus(long _nativeRef);

        @Override
        public void forceCoreCrash()
        {
            native_forceCoreCrash(this.nativeRef);
        }
        private native void native_forceCoreCrash(long _nativeRef);

        @Override
        public CommandTierAgent getCommandtierAgent(String assetId)
        {
            // The asset id is forwarded unchanged. Native code decides what a null or unknown id
            // yields.
            return native_getCommandtierAgent(this.nativeRef, assetId);
        }
        private native CommandTierAgent native_getCommandtierAgent(long _nativeRef, String assetId);

        @Override
        public PersistenceHandler getPersistenceHandler()
        {
            return native_getPersistenceHandler(this.nativeRef);
        }
        private native PersistenceHandler native_getPersistenceHandler(long _nativeRef);

        @Override
        public PushNotificationService getPushNotificationService()
        {
            return native_getPushNotificationService(this.nativeRef);
        }
        private native PushNotificationService native_getPushNotificationService(long _nativeRef);

        @Override
        public HashMap<String,Boolean> mapDebugToggles()
        {
            // Each call crosses into native code; no Java field stores the toggles between calls.
            return native_mapDebugToggles(this.nativeRef);
        }
        private native HashMap<String,Boolean> native_mapDebugToggles(long _nativeRef);

        @Override
        public void setMapDebugToggles(HashMap<String,Boolean> debugToggles)
        {
            // The map goes straight to native code; this class keeps no field referring to it.
            native_setMapDebugToggles(this.nativeRef, debugToggles);
        }
        private native void native_setMapDebugToggles(long _nativeRef, HashMap<String,Boolean> debugToggles);

        @Override
        public HashMap<String,String> mapDevStrings()
        {
            return native_mapDevStrings(this.nativeRef);
        }
        private native HashMap<String,String> native_mapDevStrings(long _nativeRef);

        @Override
        public void setMapDevStrings(HashMap<String,String> devStrings)
        {
            native_setMapDevStrings(this.nativeRef, devStrings);
        }
        private native void native_setMapDevStrings(long _nativeRef, HashMap<String,String> devStrings);

        @Override
        public ConnectionUseCaseProxy getConnectionUseCaseProxy()
        {
            return native_getConnectionUseCaseProxy(this.nativeRef);
        }
        private native ConnectionUseCaseProxy native_getConnectionUseCaseProxy(long _nativeRef);
    }
}
