/*
 * Content of the map-limit dialog: the asset id and name, the limit, and the number of maps to
 * delete.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.contracts

import com.ixvetix.irobotui.util.StringResource

data class MapLimitDialogUi(
    val assetId: String,
    val assetName: StringResource,
    val limit: Int,
    val mapsToDelete: Int,
)
