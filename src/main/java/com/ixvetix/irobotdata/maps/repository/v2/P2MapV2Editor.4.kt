package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import org.slf4j.Logger

/**
 * Each edit reads the latest persistent map, rebuilds the V2 zone lists and sends them through
 * requestEditV2.
 */
@Suppress("TooManyFunctions")
class P2MapV2Editor(
    private val mapFetcher: P2MapAPIFetching,
    private val logger: Logger
) : P2MapAPIEditRequestor {

    suspend fun addVirtualWall(mapId: String, geometry: LineString): Result<P2PersistentMap> {
        logger.info("Starting add virtual wall. mapId=$mapId geometry=$geometry")
        // A virtual wall needs exactly two distinct endpoints.
        val endpointsAreDistinct = geometry.coordinates.getOrNull(0) != geometry.coordinates.getOrNull(1)
        return try {
            when {
                geometry.coordinates.size != 2 || !endpointsAreDistinct -> {
                    logger.error("Unable to add virtual wall with geometry: $geometry")
                    Result.failure(P2MapAPI.P2MapEditingError.InvalidVirtualWall())
                }
                else -> {
                    // A failed fetch becomes null here instead of a failure, and the getV2 helpers
                    // are still called on that nullable map.
                    val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
                    val keepOutZones = latestMap.getV2KeepOutZones()
                    val noMopZones = latestMap.getV2NoMopZones()
                    val latestVirtualWalls = latestMap.getV2VirtualWalls().toMutableList()
                    logger.debug("Latest map virtual walls: {}", latestVirtualWalls)
                    // The new wall carries no id.
                    val newVirtualWall = EditMapV2Request.KeepOutZones.Linear(null, geometry)
                    logger.debug("Addition: {}", newVirtualWall)
                    latestVirtualWalls.add(newVirtualWall)
                    // The request carries all three lists, so the lists that did not change are
                    // copied from the latest map alongside the edited one.
                    val editRequest = EditMapV2Request.CommandV2.SetKeepOutZones(
                        keepOutZones = keepOutZones,
                        noMopZones = noMopZones,
                        virtualWalls = latestVirtualWalls
                    )
                    requestEditV2(mapId, editRequest)
                }
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        } finally {
            // This is logged on every path, including rejected geometry.
            logger.info("Finished add virtual wall.")
        }
    }

    suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting update no mop zone. mapId=$mapId id=$id geometry=$geometry")
        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val noMopZoneInfo = map?.noMopZoneInfo
            when {
                // A failed fetch and a map without no-mop zones both report NoMopZoneNotFound.
                map == null || noMopZoneInfo == null -> Result.failure(P2MapAPI.P2MapEditingError.NoMopZoneNotFound())
                noMopZoneInfo.indexOfFirst { it.id == id } == -1 -> {
                    logger.error("Unable to update no mop zone because id is not in current map.")
                    Result.failure(P2MapAPI.P2MapEditingError.NoMopZoneNotFound())
                }
                else -> {
                    // Order and ids are kept. Every zone with a matching id gets the new geometry.
                    val latestNoMopZones = noMopZoneInfo.map {
                        if (it.id == id) EditMapV2Request.KeepOutZones.NoMopZone(it.id, geometry)
                        else EditMapV2Request.KeepOutZones.NoMopZone(it.id, it.geometry)
                    }
                    logger.debug("Latest no mop zones after updating {}", latestNoMopZones)
                    val setKeepOutZonesRequest = EditMapV2Request.CommandV2.SetKeepOutZones(
                        keepOutZones = map.getV2KeepOutZones(),
                        noMopZones = latestNoMopZones,
                        virtualWalls = map.getV2VirtualWalls()
                    )
                    requestEditV2(mapId, setKeepOutZonesRequest)
                }
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        } finally {
            logger.info("Finished update no mop zone.")
        }
    }

    suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap> {
        logger.info("Starting delete no mop zone. mapId=$mapId id=$id")
        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val noMopZoneInfo = map?.noMopZoneInfo
            when {
                map == null || noMopZoneInfo == null -> Result.failure(P2MapAPI.P2MapEditingError.NoMopZoneNotFound())
                noMopZoneInfo.indexOfFirst { it.id == id } == -1 -> {
                    logger.error("Unable to delete no mop zone because id is not in current map.")
                    Result.failure(P2MapAPI.P2MapEditingError.NoMopZoneNotFound())
                }
                else -> {
                    // This removes every zone with the id, duplicates included, and keeps the
                    // order of the rest.
                    val latestNoMopZones = noMopZoneInfo.filter { it.id != id }
                        .map { noMopZone -> EditMapV2Request.KeepOutZones.NoMopZone(noMopZone.id, noMopZone.geometry) }
                    logger.debug("Latest no mop zones after deleting: {}", latestNoMopZones)
                    val setKeepOutZonesRequest = EditMapV2Request.CommandV2.SetKeepOutZones(
                        keepOutZones = map.getV2KeepOutZones(),
                        noMopZones = latestNoMopZones,
                        virtualWalls = map.getV2VirtualWalls()
                    )
                    requestEditV2(mapId, setKeepOutZonesRequest)
                }
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        } finally {
            logger.info("Finished delete no mop zone.")
        }
    }
}
