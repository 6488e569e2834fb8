package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The network state of one robot as its network service publishes it.
 */
public abstract class AssetNetworkUIServiceData {
    public abstract ArrayList<AssetNetworkUIServiceState> getStateChangelist();

    public abstract String getLogStreamData();

    public abstract AssetConnectionState getAssetConnectionState();

    public abstract NetworkState getAwsApiGatewayState();

    public abstract NetworkState getAwsIotState();

    public abstract NetworkState getAppToRobotLocalState();

    public abstract ConnectedState getRobotConnectedToIotState();

    public abstract ConnectedState getRobotConnectedToIotLocalState();

    public abstract Integer getAssociationStatusCode();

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
        public String getLogStreamData()
        {
            return native_getLogStreamData(this.nativeRef);
        }
        private native String native_getLogStreamData(long _nativeRef);

        @Override
        public AssetConnectionState getAssetConnectionState()
        {
            return native_getAssetConnectionState(this.nativeRef);
        }
        private native AssetConnectionState native_getAssetConnectionState(long _nativeRef);

        @Override
        public NetworkState getAwsApiGatewayState()
        {
            return native_getAwsApiGatewayState(this.nativeRef);
        }
        private native NetworkState native_getAwsApiGatewayState(long _nativeRef);

        @Override
        public NetworkState getAwsIotState()
        {
            return native_getAwsIotState(this.nativeRef);
        }
        private native NetworkState native_getAwsIotState(long _nativeRef);

        @Override
        public NetworkState getAppToRobotLocalState()
        {
            return native_getAppToRobotLocalState(this.nativeRef);
        }
        private native NetworkState native_getAppToRobotLocalState(long _nativeRef);

        @Override
        public ConnectedState getRobotConnectedToIotState()
        {
            return native_getRobotConnectedToIotState(this.nativeRef);
        }
        private native ConnectedState native_getRobotConnectedToIotState(long _nativeRef);

        @Override
        public ConnectedState getRobotConnectedToIotLocalState()
        {
            return native_getRobotConnectedToIotLocalState(this.nativeRef);
        }
        private native ConnectedState native_getRobotConnectedToIotLocalState(long _nativeRef);

        @Override
        public Integer getAssociationStatusCode()
        {
            return native_getAssociationStatusCode(this.nativeRef);
        }
        private native Integer native_getAssociationStatusCode(long _nativeRef);
    }
}
