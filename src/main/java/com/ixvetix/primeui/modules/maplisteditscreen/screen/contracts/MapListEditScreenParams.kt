/*
 * Serializable arguments for the map list edit screen: an asset id and a map limit.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts

import kotlinx.serialization.Serializable

@Serializable
data class MapListEditScreenParams(
    val assetId: String,
    val mapLimit: Int,
)
