package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.smartHome.HouseholdItem
import kotlinx.coroutines.flow.Flow

/**
 * Fetch methods report errors through Result, and observe methods report changes through a Flow. A
 * successful Result can still hold a null ID or item, so callers must handle null apart from
 * failure. When screen is omitted it is null. The refresh flag is passed through on the fetches
 * that take it.
 */
interface HouseholdRepository {
    /**
     * Fetches the list of households.
     * @param refresh Whether to refresh the data.
     * @return A Result containing a list of households or an error.
     */
    suspend fun fetchHouseholds(refresh: Boolean): Result<List<HouseholdItem>>

    /**
     * Fetches the active household ID.
     * @param screen The screen context ID.
     * @return A Result containing the active household ID or an error.
     */
    suspend fun fetchHouseholdId(screen: String? = null): Result<String?>

    /**
     * Observes the currently active household ID.
     * @return A Flow emitting the active household ID whenever it changes.
     */
    suspend fun observeActiveHouseholdId(): Flow<String?>

    /**
     * Updates the active household ID.
     * @param householdId The new active household ID.
     * @return A Result containing true if the update was successful, false otherwise.
     */
    suspend fun updateActiveHouseholdId(householdId: String): Result<Boolean>

    /**
     * Observes the currently active household item.
     * @return A Flow emitting the active household item whenever it changes.
     */
    suspend fun observeActiveHouseholdItem(): Flow<HouseholdItem?>

    /**
     * Fetches the household item for the given asset ID.
     * @param assetId The asset ID.
     * @param refresh Whether to refresh the data.
     * @param screen The screen context ID.
     * @return A Result containing the household item or an error.
     */
    suspend fun fetchHouseholdItemForAsset(
        assetId: String,
        refresh: Boolean,
        screen: String? = null,
    ): Result<HouseholdItem?>

    /**
     * Observes the household item for the given asset ID.
     * @param assetId The asset ID.
     * @return A Flow emitting the household item whenever it changes.
     */
    suspend fun observeHouseholdItemForAsset(assetId: String): Flow<HouseholdItem?>

    /**
     * Fetches the active household assets.
     * @param screen The screen context ID.
     * @return A Result containing a list of active household assets or an error.
     */
    suspend fun fetchActiveHouseholdAssets(screen: String? = null): Result<List<String>>
}
