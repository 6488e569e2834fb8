package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.SkuType

/**
 * Every view maps to Unknown unless this is reassigned.
 */
var skuTypeGetter: (AssetViewData) -> SkuType = { SkuType.Unknown }

internal val AssetViewData.skuType
    get() = skuTypeGetter(this)
