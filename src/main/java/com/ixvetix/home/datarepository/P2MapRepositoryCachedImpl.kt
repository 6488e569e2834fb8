/*
 * Wraps a P2MapRepository so that map reads go through shared caching and request coalescing,
 * while every edit call goes straight to the wrapped repository. Suspend readers coalesce
 * concurrent calls that share a key. Flow readers turn a single suspend call into a one-value flow
 * and pass it through cachedSuccess with a 10-minute CacheAndCall strategy, stored under keys
 * built by keyOf. Live-map observation adds analytics and caches the stream only for a valid
 * mission id. Active-version fetches register their map ids against the asset in CacheManager, and
 * cleanup hands keyPrefix to CacheManager.removeByPrefix.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.home.analytics.LiveMapAnalytics
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cached
import com.ixvetix.home.util.cache.cachedSuccess
import com.ixvetix.home.util.cache.coalesced
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.minutes

@Suppress("TooManyFunctions")
class P2MapRepositoryCachedImpl(
    private val impl: P2MapRepository,
    override val keyPrefix: String = "p2maprepository",
) : P2MapRepositoryCached {


    /**
     * Both the getter and the setter go to impl, so this wrapper keeps no editing state of its
     * own.
     */
    override var editing: P2MapEditing
        get() = impl.editing
        set(value) {
            impl.editing = value
        }
    override val management: P2MapManaging
        get() = impl.management

    /**
     * The flow strategy and the suspend strategy both keep entries for 10 minutes.
     */
    val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(10.minutes)
    /**
     * Only the suspend fetchPersistentMap uses this strategy; the flow readers use
     * defaultCacheFlowStrategy, and observeLiveMap builds its own CacheAndCall with the same 10
     * minutes.
     */
    val defaultCacheStrategy = CacheStrategy.CacheOrCall(10.minutes)

    override suspend fun fetchPersistentMap(
        mapId: String,
        mapVersion: String
    ): Result<P2PersistentMap> {
        // This key is built the same way as the one in fetchPersistentMapFlow, so the suspend and
        // flow paths share one coalescing key for a given map and version.
        val key = keyOf("fetchPersistentMap", mapId, mapVersion)
        // The coalesced fetch sits inside the cache wrapper, so impl is called only when
        // cachedSuccess runs the block, and parallel callers then share that one call.
        return cachedSuccess(key, defaultCacheStrategy) {
            coalesced("${key}") {
                impl.fetchPersistentMap(mapId, mapVersion)
            }
        }
    }

    override fun fetchPersistentMapFlow(
        mapId: String,
        mapVersion: String
    ): Flow<Result<P2PersistentMap>> {
        val key = keyOf("fetchPersistentMap", mapId, mapVersion)
        // The suspend lambda becomes a flow that emits exactly one Result, and the cache wrapper
        // then applies CacheAndCall to it.
        return suspend { coalesced(key) { impl.fetchPersistentMap(mapId, mapVersion) } }.asFlow().cachedSuccess(
            key,
            defaultCacheFlowStrategy
        )
    }

    override suspend fun fetchActiveVersions(
        assetId: String
    ): Result<List<P2MapIdentifier>> {
        val key = keyOf("fetchActiveVersions", assetId)
        // No result cache is used here, only coalescing. Because the asset association runs inside
        // the block, it happens once per shared call.
        return coalesced("$key") {
            impl.fetchActiveVersions(assetId).associateMapsWithAsset(assetId)
        }
    }

    override fun observeActiveVersions(assetId: String): Flow<Result<List<P2MapIdentifier>>> {
        val key = keyOf("observeActiveVersions", assetId)
        // The cache key differs from the coalescing key in fetchActiveVersions, so cached flow
        // results and in-flight suspend calls are tracked separately.
        return suspend { fetchActiveVersions(assetId) }.asFlow().cachedSuccess(
            key,
            defaultCacheFlowStrategy
        )
    }

    override suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap> {
        val key = keyOf("fetchLatestPersistentMap", mapId)
        return coalesced(key) {
            impl.fetchLatestPersistentMap(mapId)
        }
    }

    override fun latestPersistentMap(mapId: String): Flow<Result<P2PersistentMap>> {
        // The key name differs from the one in fetchLatestPersistentMap, so the flow's cached
        // value is kept apart from the suspend call's coalescing.
        val key = keyOf("latestPersistentMapFlow", mapId)
        return suspend { fetchLatestPersistentMap(mapId) }.asFlow().cachedSuccess(
            key,
            defaultCacheFlowStrategy
        )
    }

    // Bypasses the result cache; concurrent requests for the same map are coalesced
    override suspend fun fetchMapMetadataNoCache(mapId: String): Result<P2MapMetadata> {
        val key = keyOf("fetchMapMetadataNoCache", mapId)
        return coalesced(key) {
            impl.fetchMapMetadata(mapId)
        }
    }

    override fun fetchMapMetadata(mapId: String): Flow<Result<P2MapMetadata>> {
        val key = keyOf("fetchMapMetadata", mapId)
        // The flow caches under "fetchMapMetadata", while the single fetch below it is still
        // coalesced under the NoCache key.
        return suspend { fetchMapMetadataNoCache(mapId) }.asFlow().cachedSuccess(key, defaultCacheFlowStrategy)
    }

    override suspend fun fetchMissionMap(
        mapId: String,
        mapVersion: String
    ): Result<P2MissionMap> {
        val key = keyOf("fetchMissionMap", mapId, mapVersion)
        // Mission maps are coalesced but not cached, so each call that starts after the previous
        // one finishes reaches impl again.
        return coalesced(key) {
            impl.fetchMissionMap(mapId, mapVersion)
        }
    }

    override suspend fun observeLiveMap(assetId: String, missionId: String): Flow<P2LiveMap> {
        // A new analytics object is made for each call, so every returned flow tracks its own
        // session.
        val analytics = LiveMapAnalytics(assetId)

        // onCompletion runs when the flow ends normally, fails or is cancelled, so tracking stops
        // in all three cases.
        val liveMapFlow =
            impl.observeLiveMap(assetId).onCompletion { analytics.stopLiveMapTracking() }
        // For example, a missionId of "0" or "   " returns the raw flow with no analytics events
        // and no caching. A valid id caches under a key that includes assetId and missionId, so
        // each mission gets its own entry.
        return if (isValidMissionId(missionId)) {
            // We only want to perform live-map analytics on an on-going mission
            // signalled by a valid missionId
            liveMapFlow.onEach { liveMap -> analytics.trackCachedLiveMapEvent(liveMap) }
                .cached(keyOf("liveMap", assetId, missionId), CacheStrategy.CacheAndCall(10.minutes))
        } else {
            liveMapFlow
        }
    }

    /**
     * Only the exact string "0" and empty or whitespace-only ids are rejected; "00" counts as
     * valid.
     */
    private fun isValidMissionId(missionId: String): Boolean = missionId != "0" && !missionId.isBlank()



    override suspend fun addCleanZone(
        mapId: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        // This method and the other edit methods below forward directly to impl and leave every
        // cached entry untouched.
        return impl.addCleanZone(mapId, name, geometry)
    }

    override suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        return impl.addKeepOutZone(mapId, geometry)
    }

    override suspend fun addNoMopZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        return impl.addNoMopZone(mapId, geometry)
    }

    override suspend fun addVirtualWall(
        mapId: String,
        geometry: LineString
    ): Result<P2PersistentMap> {
        return impl.addVirtualWall(mapId, geometry)
    }

    override suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> {
        return impl.deleteCleanZone(mapId, id)
    }

    override suspend fun deleteKeepOutZone(mapId: String, id: String): Result<P2PersistentMap> {
        return impl.deleteKeepOutZone(mapId, id)
    }

    override suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap> {
        return impl.deleteNoMopZone(mapId, id)
    }

    override suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap> {
        return impl.deleteVirtualWall(mapId, id)
    }

    override suspend fun updateCleanZone(
        mapId: String,
        id: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        return impl.updateCleanZone(mapId, id, name, geometry)
    }

    override suspend fun updateKeepOutZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        return impl.updateKeepOutZone(mapId, id, geometry)
    }

    override suspend fun updateNoMopZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        return impl.updateNoMopZone(mapId, id, geometry)
    }

    override suspend fun updateVirtualWall(
        mapId: String,
        id: String,
        geometry: LineString
    ): Result<P2PersistentMap> {
        return impl.updateVirtualWall(mapId, id, geometry)
    }

    override suspend fun addFurniture(
        mapId: String,
        type: String,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        // The incoming string is turned into the enum type that impl expects before forwarding.
        // What happens with an unknown name depends on valueFrom.
        val furnitureType = P2MapFurnitureInfo.FurnitureType.valueFrom(type)
        return impl.addFurniture(mapId, furnitureType, orientation, geometry)
    }

    override suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {
        return impl.deleteFurniture(mapId, id)
    }

    override suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: String,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        val furnitureType = P2MapFurnitureInfo.FurnitureType.valueFrom(type)
        return impl.updateFurniture(mapId, id, furnitureType, orientation, geometry)
    }


    override suspend fun cleanup() {
        // Any key that keyOf builds from keyPrefix is a target for this prefix removal.
        CacheManager.removeByPrefix(keyPrefix)
    }

    /**
     * The also block returns the receiver unchanged. The ids are associated only on success, so a
     * failed Result passes through with no CacheManager call.
     */
    private fun Result<List<P2MapIdentifier>>.associateMapsWithAsset(assetId: String) = also {
        if (isSuccess) {
            CacheManager.associate(assetId, getOrThrow().map { it.id })
        }
    }
}

/**
 * Forwards to the repository's fetchPersistentMap with the same arguments and returns its Result
 * as is.
 */
internal suspend fun P2MapRepository.fetchPersistentMap(
    mapId: String,
    mapVersion: String
): Result<P2PersistentMap> {
    return this.fetchPersistentMap(mapId, mapVersion)
}

/**
 * Thin wrapper that records a live-map event for one emitted map.
 */
internal fun LiveMapAnalytics.trackCachedLiveMapEvent(map: P2LiveMap) {
    this.trackLiveMapEvent(map)
}

/**
 * Called from the live flow's onCompletion to end the analytics session.
 */
internal fun LiveMapAnalytics.stopLiveMapTracking() {
    this.stopTracking()
}
