/*
 * Decides whether to open space details directly: only when exactly one asset exists, it has
 * exactly one active map version, and that map's metadata maps to a ready-to-use or mapping
 * status. Work runs on the injected dispatcher and reads the repositories in order: the asset
 * list, then active versions for that asset, then metadata for the single version id. Each map
 * flow goes through firstOrNextFresh, so a refreshed value arriving within 1200 ms replaces the
 * first one. Any failed check, a null maps repository or a caught exception gives null instead of
 * a destination.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.common.logging.Log
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class IsSingleAssetConfigInteractor(
    private val assetRepository: AssetRepository = AssetRepositoryImpl(),
    private val mapsRepository: P2MapRepositoryCachedImpl?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val logTag: String = "IsSingleAssetConfigInteractor",
) {

    // Takes the first emission, then waits up to 1200ms for the next one; falls back to the first if none arrives.
    private suspend fun <T> Flow<T>.firstOrNextFresh(): T {
        val first = this.first()
        
        // The flow is collected a second time here, and the second emission of that new collection
        // is the one returned.
        return withTimeoutOrNull(1200L) {
            // wait once for a *fresh* emission
            this@firstOrNextFresh.drop(1).first()
        } ?: first
    }

    suspend fun isSingleAssetWithReadyMap(): SpaceDetailsDestination? = withContext(dispatcher) {
        try {
            // A failed fetch becomes an empty list, so it takes the same null path as zero assets.
            val assets = assetRepository.fetchViewDataForAvailableAssets().getOrNull().orEmpty()

            // Several assets also return null, not just none.
            if (assets.size != 1) {
                log("Asset count != 1, skipping")
                return@withContext null
            }

            val singleAsset = assets.first()
            log("Found single asset: ${singleAsset.id()} ${singleAsset.name()}")

            // Without a maps repository there is nothing to check, so the elvis returns null.
            val versionsFlow = mapsRepository
                ?.observeActiveVersions(assetId = singleAsset.id())
                ?.onEach { log("observeActiveVersions $it") }
                ?.map { it.getOrNull().orEmpty() }
                ?.firstOrNextFresh()
                ?: return@withContext null

            // For example, two active versions means the map to open is ambiguous, so null.
            if (versionsFlow.size != 1) {
                log("Version count != 1, skipping")
                return@withContext null
            }

            val activeId = versionsFlow.first().id
            val metadata =
                mapsRepository
                    .fetchMapMetadata(mapId = activeId)
                    .onEach { log(("fetchMapMetadata $it")) }
                    .map { it.getOrNull() }
                    .firstOrNextFresh()
            
            if (metadata == null) {
                log("fetchMapMetadata returned null after refresh, skipping")
                return@withContext null
            }

            val spaceDetailsData = MapStatus.valueOf(metadata.id, metadata.version, metadata.name)

            // Only these two statuses continue to the destination built below.
            if (spaceDetailsData !is MapStatus.ReadyToUse && spaceDetailsData !is MapStatus.Mapping) {
                log("Map status is not ReadyToUse or Mapping")
                return@withContext null
            }

            SpaceDetailsDestination(
                assetId = singleAsset.id(),
                map = spaceDetailsData as MapStatus.SpaceDetailsReady,
                openRoutineBuilder = false,
            )
        } catch (e: Exception) {
            log("Error checking single asset map status: $e")
            null
        }
    }

    private fun log(msg: String) {
        Log.getGlobalLogger().d(logTag, msg)
    }
}
