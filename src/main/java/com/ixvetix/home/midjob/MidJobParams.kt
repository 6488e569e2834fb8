/*
 * Holds the asset id that initOnce watches and an optional map to fetch.
 */
package com.ixvetix.home.midjob

import com.ixvetix.home.screens.util.MapStatus

data class MidJobParams(
    val assetId: String,
    val map: MapStatus.HasId?
)
