/*
 * States of the asset network service; AssetConnectionState is the only constant.
 */
package com.ixvetix.core;

/** AssetNetworkUIServiceState values. */
public enum AssetNetworkUIServiceState {
    AssetConnectionState,
    ;
}
