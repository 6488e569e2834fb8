/*
 * Outcome of a Matter asset lookup: no supported accessory, or Ready carrying the items to show.
 */
package com.ixvetix.primemodels.matterflow

import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem

sealed interface MatterAssetAvailabilityResult {
    data object AccessoryNotSupported : MatterAssetAvailabilityResult

    data class Ready(
        val items: List<MatterAssetItem>,
    ) : MatterAssetAvailabilityResult
}
