/*
 * Reads the asset list from AssetStateModel and turns it into the outcome of a Matter lookup.
 * currentAssets suspends until the first loaded, non-null list arrives. fetchMatterAssetItems
 * passes that list to supportsMatter as a gate and then to buildMatterAssetItems. The result is
 * either AccessoryNotSupported or Ready, which holds items ordered by availability.
 */
package com.ixvetix.primemodels.matterflow

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetAvailabilityStatus
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull

class MatterAssetAvailabilityInteractor @Inject constructor(
    private val assetStateModel: AssetStateModel,
) {
    /**
     * Gives true only when a loaded list exists and at least one of its assets supports Matter; a
     * null list gives false.
     */
    suspend fun hasSupportedMatterAssets(): Boolean =
        currentAssets()?.let(::supportsMatter) == true

    /**
     * Suspends until an emission carries both a positive timestamp and a non-null list; it gives
     * null only if the flow completes before that.
     */
    suspend fun currentAssets(): List<AssetViewData>? =
        assetStateModel.assets
            // Only take asset lists that have actually been loaded (timestamp above zero).
            .filter { updatedAt -> updatedAt.first > 0L }
            .mapNotNull { it.second }
            .firstOrNull()

    suspend fun fetchMatterAssetItems(): MatterAssetAvailabilityResult {
        // A missing list and a list with no Matter-capable asset both map to
        // AccessoryNotSupported.
        val currentAssets = currentAssets() ?: return MatterAssetAvailabilityResult.AccessoryNotSupported
        if (!supportsMatter(currentAssets)) {
            return MatterAssetAvailabilityResult.AccessoryNotSupported
        }
        // Ready lists every asset, not only the Matter-capable ones, each marked by its status.
        return MatterAssetAvailabilityResult.Ready(buildMatterAssetItems(currentAssets))
    }

    fun supportsMatter(assets: List<AssetViewData>): Boolean {
        if (assets.isEmpty()) {
            return false
        }
        return assets.any { asset -> asset.supports(Capability.Matter) }
    }

    /**
     * Assets that support Matter become Available and the rest become Unavailable, so nothing here
     * produces Connected; a null name becomes an empty string.
     */
    fun buildMatterAssetItems(assets: List<AssetViewData>): List<MatterAssetItem> =
        assets
            .map { asset ->
                val status = if (asset.supports(Capability.Matter)) {
                    MatterAssetAvailabilityStatus.Available
                } else {
                    MatterAssetAvailabilityStatus.Unavailable
                }
                MatterAssetItem(
                    asset.id(),
                    asset.name().orEmpty(),
                    status,
                )
            }
            .sortedWith { left, right ->
                sortOrder(left.status).compareTo(sortOrder(right.status))
            }

    /**
     * sortedWith is stable, so items with equal rank keep their input order: Unavailable A,
     * Available B, Unavailable C comes out as B, A, C.
     */
    private fun sortOrder(status: MatterAssetAvailabilityStatus): Int = when (status) {
        MatterAssetAvailabilityStatus.Connected -> 0
        MatterAssetAvailabilityStatus.Available -> 1
        MatterAssetAvailabilityStatus.Unavailable -> 2
    }
}
