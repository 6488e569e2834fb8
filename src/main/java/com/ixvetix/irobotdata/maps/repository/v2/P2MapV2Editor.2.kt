package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import org.slf4j.Logger

/*
 * Edits clean zones and keep-out zones on a V2 persistent map.
 */
class P2MapV2Editor constructor(
    private val logger: Logger,
    private val mapFetcher: P2MapAPIFetching
): P2MapAPIEditRequestor {

    suspend fun updateCleanZone(mapId: String, id: String, name: String?, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting update clean zone. mapId=$mapId id=$id name=$name geometry=$geometry")

        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            // A failed fetch or a map without clean zone info is also reported as
            // CleanZoneNotFound, so fetch errors are not returned to the caller.
            val zones = map?.cleanZoneInfo ?: return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())

            val current = zones.firstOrNull { it.id == id }
            // An unknown id fails here, before any edit request is made.
            if (current == null) {
                logger.error("Unable to update clean zone. It is not in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())
            }

            // The update is sent as an add command that carries the existing id, with the new name
            // and geometry.
            val zone = EditMapV2Request.CleanZone(id = id, name = name, geometry = geometry)
            val command = EditMapV2Request.CommandV2.AddCleanZones(listOf(zone))

            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            // This runs on every exit, including the early failure returns.
            logger.info("Finished update clean zone.")
        }
    }

    suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> {
        logger.info("Starting delete clean zone. mapId=$mapId id=$id")

        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val zones = map?.cleanZoneInfo ?: return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())

            val current = zones.firstOrNull { it.id == id }
            // Deletion checks that the id exists first, so unknown ids fail without sending a
            // request.
            if (current == null) {
                logger.error("Unable to delete clean zone. It is not in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())
            }

            val command = EditMapV2Request.CommandV2.DeleteCleanZones(listOf(id))

            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete clean zone.")
        }
    }

    suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting add keep out zone. mapId=$mapId geometry=$geometry")

        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val keepOutZones = map.getV2KeepOutZones().toMutableList()
            val noMopZones = map.getV2NoMopZones()
            val virtualWalls = map.getV2VirtualWalls()

            logger.debug("Latest map keep out zones: {}", keepOutZones)

            val addition = EditMapV2Request.KeepOutZones.Rectangle(null, geometry)

            logger.debug("Addition: {}", addition)

            // The new zone goes after the latest zones, and geometry is not checked for
            // duplicates, so adding the same polygon twice sends it twice.
            keepOutZones.add(addition)

            // Keep-out zones are replaced as a whole, so the existing no-mop zones and virtual walls are sent along.
            val command = EditMapV2Request.CommandV2.SetKeepOutZones(keepOutZones, noMopZones, virtualWalls)

            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add keep out zone.")
        }
    }

}
