package com.ixvetix.home.di

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.MapEditCapabilitiesProvider
import javax.inject.Inject

/**
 * Asset-backed [MapEditCapabilitiesProvider]: threshold editing is derived from the current
 * asset view data and is unsupported while no view data is available.
 */
class AssetMapEditCapabilitiesProvider @Inject constructor(
    private val assetDataProvider: AssetDataProvider,
) : MapEditCapabilitiesProvider {
    /**
     * Recomputed on every read, and false while viewData is null. A non-null value that is not
     * AssetViewData throws ClassCastException.
     */
    override val isThresholdSupported: Boolean
        get() = (assetDataProvider.viewData.value as AssetViewData?)
            ?.let { AssetMapEditCapabilities(it, false).thresholdEdit() }
            ?: false
}
