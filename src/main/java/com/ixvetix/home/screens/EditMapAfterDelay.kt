/*
 * Waits half a second, then asks checkCanEditMap whether this asset's map may be edited. Only on
 * true does it log an editMap event for the homeDetail screen and pass a ReadyToUse status, built
 * from the map id, version and name, to toEditMap with the chosen initial sheet.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.State
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import kotlinx.coroutines.delay

suspend fun editMapAfterDelay(
    assetId: String,
    toEditMap: (MapStatus.ReadyToUse, MapEditBottomSheetNav) -> Unit,
    mapId: String,
    mapVersion: String,
    mapName: String,
    initialScreen: MapEditBottomSheetNav,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    assetName: State<String>,
    toProductDetails: () -> Unit
) {
    delay(500)
    val canEdit = checkCanEditMap(
        spaceDetailsViewModel,
        disabledFunctionalityFlow,
        assetId,
        assetName,
        toProductDetails
    )
    // toProductDetails goes only to checkCanEditMap; a refusal here skips both analytics and
    // navigation.
    if (!canEdit) return
    trackAnalytics("editMap", "homeDetail", assetId)
    toEditMap(MapStatus.ReadyToUse(mapId, mapVersion, mapName), initialScreen)
}
