/*
 * Adapts a household use case into repository calls. The observe methods turn the use case's flows
 * of raw values into HouseholdItem flows, dropping nulls and values that fail to parse. The fetch
 * methods pass results through, converting items with transformHouseholdItem. Three of them first
 * record the calling screen under the Households type. All calls share one use case instance.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.HouseholdWrappedUseCase
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.maps.datamodels.smartHome.HouseholdItem
import com.ixvetix.home.smarthome.transformHouseholdItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class HouseholdRepositoryImpl @Inject constructor() : HouseholdRepository {
    /**
     * Built here, not injected, so each repository instance owns its own use case.
     */
    private val useCase = HouseholdWrappedUseCase()

    override suspend fun observeActiveHouseholdId(): Flow<String?> {
        return useCase.observeActiveHouseholdId()
    }

    override suspend fun observeActiveHouseholdItem(): Flow<HouseholdItem?> {
        // A null upstream value exits the lambda early with null, and a parse exception is printed
        // and becomes null. mapNotNull drops both, so this flow never actually emits null.
        return useCase.observeActiveHouseholdItem().mapNotNull {
            // This prevents exceptions from crashing the flow.
            runCatching {
                HouseholdItem.fromJson(it ?: return@mapNotNull null)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }

    override suspend fun observeHouseholdItemForAsset(assetId: String): Flow<HouseholdItem?> {
        // Same null and parse-failure filtering as the active-household flow, for one asset.
        return useCase.observeHouseholdItemForAsset(assetId).mapNotNull {
            // This prevents exceptions from crashing the flow.
            runCatching {
                HouseholdItem.fromJson(it ?: return@mapNotNull null)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }

    override suspend fun fetchHouseholdItemForAsset(
        assetId: String,
        refresh: Boolean,
        screen: String?
    ): Result<HouseholdItem?> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Households, screen)
        // The converted item may itself be null, so success can carry null. Failures pass through
        // unchanged.
        return useCase.fetchHouseholdItemForAsset(assetId, refresh).fold(
            onSuccess = {
                Result.success(it.transformHouseholdItem())
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun fetchHouseholdId(screen: String?): Result<String?> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Households, screen)
        return useCase.fetchHouseholdId()
    }

    override suspend fun updateActiveHouseholdId(householdId: String): Result<Boolean> {
        return useCase.updateActiveHouseholdId(householdId)
    }

    override suspend fun fetchActiveHouseholdAssets(screen: String?): Result<List<String>> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Households, screen)
        return useCase.fetchActiveHouseholdAssets()
    }

    override suspend fun fetchHouseholds(refresh: Boolean): Result<List<HouseholdItem>> {
        return useCase.fetchHouseholds(refresh).fold(
            onSuccess = {
                Result.success(it.map { household -> household.transformHouseholdItem() }.filterNotNull())
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
