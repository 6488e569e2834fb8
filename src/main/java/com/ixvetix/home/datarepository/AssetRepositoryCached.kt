package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.util.cache.CacheableRepository
import kotlinx.coroutines.flow.Flow

/**
 * Flow-based, cacheable form of AssetRepository: each fetch returns a Flow of Result.
 * observeActiveAssets may emit null here, unlike AssetRepository's non-null list, so collectors
 * must handle null.
 */
interface AssetRepositoryCached : CacheableRepository {

    /**
     * Observe current active asset id;
     */
    fun observeActiveAssets() : Flow<List<String>?>

    /**
     * Observe asset name
     */
    fun observeAssetName(assetId: String) : Flow<String?>
    /**
     * Asset data view for current active asset.
     */
    fun fetchViewDataForActiveAsset(): Flow<Result<AssetViewData>>

    /**
     * Asset data view for the given [assetId].
     */
    fun fetchViewDataForAsset(assetId : String): Flow<Result<AssetViewData>>

    /**
     * Asset data view for the available assets.
     */
    fun fetchViewDataForAvailableAssets(): Flow<Result<List<AssetViewData>>>

    /**
     * Asset data view for the alien assets, other users assets shared with home owner
     */
    fun fetchViewDataForAlienAssets(): Flow<Result<List<AssetViewData>>>
}
