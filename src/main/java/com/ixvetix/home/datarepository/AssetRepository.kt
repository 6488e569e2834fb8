package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import kotlinx.coroutines.flow.Flow

/**
 * Suspend form of AssetRepositoryCached: each fetch returns one Result rather than a Flow.
 * observeActiveAssets emits a non-null list here, whereas the cached variant may emit null.
 */
interface AssetRepository {

    /**
     * Observe current ACTIVE asset Id
     */
    fun observeActiveAssets() : Flow<List<String>>

    /**
     * Observe asset name
     */
    fun observeAssetName(assetId: String) : Flow<String?>

    /**
     * Asset data view for current active asset.
     */
    suspend fun fetchViewDataForActiveAsset(): Result<AssetViewData>

    /**
     * Asset data view for the given [assetId].
     */
    suspend fun fetchViewDataForAsset(assetId : String): Result<AssetViewData>

    /**
     * Asset data view for the available assets.
     */
    suspend fun fetchViewDataForAvailableAssets(): Result<List<AssetViewData>>

    /**
     * Asset data view for the alien assets, other users assets shared with home owner
     */
    suspend fun fetchViewDataForAlienAssets(): Result<List<AssetViewData>>
}
