/*
 * Turns the platform asset wrapper use case into the AssetRepository interface, producing
 * AssetViewData. Each suspend fetch keeps the wrapper's Result and transforms only a success
 * value, so a failure passes through unchanged. The list fetches drop null entries before
 * converting them. The observe methods map each value the wrapper's flows emit.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.asset.AssetViewDataWrapperUseCase
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.data.transformAssetViewData
import com.ixvetix.home.data.transformAssetViewDataList
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AssetRepositoryImpl @Inject constructor() : AssetRepository {
    /**
     * Built here instead of injected, so each repository instance owns its own wrapper.
     */
    private val assetViewDataWrapperUseCase = AssetViewDataWrapperUseCase()

    override suspend fun fetchViewDataForActiveAsset(): Result<AssetViewData> =
        assetViewDataWrapperUseCase.fetchViewDataForActiveAsset().map { it!!.transformAssetViewData() }

    override suspend fun fetchViewDataForAvailableAssets(): Result<List<AssetViewData>> =
        assetViewDataWrapperUseCase.fetchViewDataForAvailableAssets().map { it.filterNotNull().transformAssetViewDataList() }

    override suspend fun fetchViewDataForAlienAssets(): Result<List<AssetViewData>> =
        assetViewDataWrapperUseCase.fetchViewDataForAlienAssets().map { it.filterNotNull().transformAssetViewDataList() }

    override suspend fun fetchViewDataForAsset(assetId: String): Result<AssetViewData> =
        assetViewDataWrapperUseCase.fetchViewDataForAsset(assetId).map { it!!.transformAssetViewData() }

    override fun observeAssetName(assetId: String): Flow<String> =
        assetViewDataWrapperUseCase.observeAssetName(assetId).map { it.assetName }

    override fun observeActiveAssets(): Flow<List<String>> = assetViewDataWrapperUseCase.observeActiveAssets().map { it.filterNotNull() }
}
