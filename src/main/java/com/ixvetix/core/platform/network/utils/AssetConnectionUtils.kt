@file:JvmName("AssetConnectionUtils")

package com.ixvetix.core.platform.network.utils

import com.ixvetix.core.AssetConnectionState
import com.ixvetix.core.RegistryService

/**
 * Returns the connection state of the given asset.
 *
 * If no network UI service is registered for the asset, a state with default data is returned.
 */
fun getAssetConnectionState(assetId: String): AssetConnectionState {
    // When no network UI service is registered for the asset, the null falls through to a state
    // built with default data.
    val service = RegistryService.getInstance().getNetworkUIService(assetId)
    return service?.let {
        service.getServiceData().assetConnectionState
    } ?: run {
        AssetConnectionState.createWithDefaultData(assetId)
    }
}
