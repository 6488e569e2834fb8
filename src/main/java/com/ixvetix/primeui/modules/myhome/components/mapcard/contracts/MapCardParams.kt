package com.ixvetix.primeui.modules.myhome.components.mapcard.contracts

/**
 * MapCard component parameters.
 *
 * This data class encapsulates all parameters that can be passed
 * to the MapCard component and its presenter.
 *
 * @property mapId Map identifier.
 * @property mapVersion Map version.
 */
data class MapCardParams(
    val mapId: String,
    val mapVersion: String,
)
