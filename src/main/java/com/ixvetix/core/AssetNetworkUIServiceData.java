/*
 * Wraps native data from the network service: a changelist of AssetNetworkUIServiceState values
 * plus the connection state and network address, each returned as another native-backed object.
 * CppProxy forwards each read with its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The network state of one robot as its network service publishes it.
 */
public abstract class AssetNetworkUIServiceData {
    /**
     * The element type is AssetNetworkUIServiceState, not the ApplicationUIServiceState that
     * ApplicationUIServiceData uses.
     */
    public abstract ArrayList<AssetNetworkUIServiceState> getStateChangelist();

    /**
     * Returns the AssetConnectionState wrapper, whose own getters cross into native code again.
     */
    public abstract AssetConnectionState getAssetConnectionState();

    public abstract AssetNetworkAddress getNetworkAddress();

    public static final class CppProxy extends AssetNetworkUIServiceData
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
        public ArrayList<AssetNetworkUIServiceState> getStateChangelist()
        {
            return native_getStateChangelist(this.nativeRef);
        }
        private native ArrayList<AssetNetworkUIServiceState> native_getStateChangelist(long _nativeRef);

        @Override
        public AssetConnectionState getAssetConnectionState()
        {
            return native_getAssetConnectionState(this.nativeRef);
        }
        private native AssetConnectionState native_getAssetConnectionState(long _nativeRef);

        @Override
        public AssetNetworkAddress getNetworkAddress()
        {
            return native_getNetworkAddress(this.nativeRef);
        }
        private native AssetNetworkAddress native_getNetworkAddress(long _nativeRef);
    }
}
