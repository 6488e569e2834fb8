package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.MapStatus

/**
 * Holds the parameters we need to show the space details screen.
 */
data class SpaceDetailsParams(
    val assetId: String,
    val map: MapStatus.SpaceDetailsReady,
)
