/*
 * Wraps the native registry of assets, which getInstance obtains from native code. Through it,
 * callers list asset ids, fetch the PMIAssetService for one id or remove that id, set the build
 * type, and load the protocol configuration as JSON. CppProxy forwards each call, with its stored
 * native handle, to a matching native method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's registry of the robots (assets) of the app and their protocol services.
 */
public abstract class PMIApplicationService {
    /**
     * Returns what native code gives for the id; the Java side neither checks the id nor caches
     * the service.
     */
    public abstract PMIAssetService getAsset(String assetId);

    /**
     * A list of asset id strings; each one can be passed to getAsset or removeAsset.
     */
    public abstract ArrayList<String> getAssets();

    public abstract void removeAsset(String assetId);

    public abstract void setBuildType(BuildType buildType);

    /**
     * The configuration is handed to native code as one JSON string, as it stands.
     */
    public abstract void loadProtocolConfig(String protocolConfigJson);

    public static native PMIApplicationService getInstance();

    public static final class CppProxy extends PMIApplicationService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws before it is stored.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public PMIAssetService getAsset(String assetId)
        {
            return native_getAsset(this.nativeRef, assetId);
        }
        private native PMIAssetService native_getAsset(long _nativeRef, String assetId);

        @Override
        public ArrayList<String> getAssets()
        {
            return native_getAssets(this.nativeRef);
        }
        private native ArrayList<String> native_getAssets(long _nativeRef);

        @Override
        public void removeAsset(String assetId)
        {
            native_removeAsset(this.nativeRef, assetId);
        }
        private native void native_removeAsset(long _nativeRef, String assetId);

        @Override
        public void setBuildType(BuildType buildType)
        {
            native_setBuildType(this.nativeRef, buildType);
        }
        private native void native_setBuildType(long _nativeRef, BuildType buildType);

        @Override
        public void loadProtocolConfig(String protocolConfigJson)
        {
            native_loadProtocolConfig(this.nativeRef, protocolConfigJson);
        }
        private native void native_loadProtocolConfig(long _nativeRef, String protocolConfigJson);
    }
}
