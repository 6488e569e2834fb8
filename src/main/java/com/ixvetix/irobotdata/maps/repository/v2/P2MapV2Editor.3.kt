package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request.CommandV2
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request.KeepOutZones
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI.P2MapEditingError
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import org.slf4j.Logger

internal class P2MapV2Editor(override val mapSDK: P2MapSDK) : P2MapAPIEditRequestor {

    private val mapFetcher: P2MapAPIFetching = P2MapFetcher(mapSDK)
    private val logger: Logger = logger()

    override suspend fun updateKeepOutZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting update keep out zone. mapId=$mapId id=$id geometry=$geometry")
        return try {
            // getOrNull turns a failed fetch into null, which is reported as KeepOutZoneNotFound,
            // the same as a map with no keep-out zone info.
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val currentInfo = currentMap?.keepOutZoneInfo
                ?: return Result.failure(P2MapEditingError.KeepOutZoneNotFound())

            // An unknown id fails here, before any edit request is sent.
            if (currentInfo.indexOfFirst { it.id == id } == -1) {
                logger.error("Unable to update keep out zone because id is not in current map.")
                return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
            }
            // Keeps every zone in its fetched order; only a zone whose id matches gets the new
            // geometry.
            val updatedKeepOutZones = currentInfo.map { geometryInfo ->
                KeepOutZones.Rectangle(
                    geometryInfo.id,
                    if (geometryInfo.id == id) geometry else geometryInfo.geometry
                )
            }
            logger.debug("Latest keep out zones after updating: {}", updatedKeepOutZones)

            // The command carries every keep-out zone, no-mop zone and virtual wall, so the
            // unchanged no-mop zones and walls are re-sent from the fetched map.
            val command = CommandV2.SetKeepOutZones(
                keepOutZones = updatedKeepOutZones,
                noMopZones = currentMap.getV2NoMopZones(),
                virtualWalls = currentMap.getV2VirtualWalls()
            )
            this.requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update keep out zone.")
        }
    }

    override suspend fun deleteKeepOutZone(
        mapId: String,
        id: String
    ): Result<P2PersistentMap> {
        logger.info("Starting delete keep out zone. mapId=$mapId id=$id")
        return try {
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val currentInfo = currentMap?.keepOutZoneInfo
                ?: return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
            if (currentInfo.indexOfFirst { it.id == id } == -1) {
                logger.error("Unable to delete keep out zone because id is not in current map.")
                return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
            }

            // filterNot drops every zone with this id; all other zones keep their order and
            // geometry.
            val updatedKeepOutZones = currentInfo.filterNot { it.id == id }.map { geometryInfo ->
                KeepOutZones.Rectangle(
                    geometryInfo.id,
                    geometryInfo.geometry
                )
            }
            logger.debug("Latest keep out zones after deleting: {}", updatedKeepOutZones)

            // Unchanged no-mop zones and virtual walls are re-sent along with the reduced keep-out
            // list.
            val command = CommandV2.SetKeepOutZones(
                keepOutZones = updatedKeepOutZones,
                noMopZones = currentMap.getV2NoMopZones(),
                virtualWalls = currentMap.getV2VirtualWalls()
            )
            this.requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete keep out zone.")
        }
    }

    // region No Mop Zone (completely different from Keep Out Zone)
    override suspend fun addNoMopZone(
        mapId: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting add no mop zone. mapId=$mapId geometry=$geometry")
        return try {
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val updatedKeepOutZones = currentMap.getV2KeepOutZones()
            val mutableNoMopZones = currentMap.getV2NoMopZones().toMutableList()
            val updatedVirtualWalls = currentMap.getV2VirtualWalls()

            logger.debug("Latest map no mop zones: {}", mutableNoMopZones)

            // The new zone has no id yet and is appended after the existing no-mop zones.
            val addition = KeepOutZones.NoMopZone(id = null, geometry = geometry)

            logger.debug("Addition: {}", addition)
            mutableNoMopZones.add(addition)

            val command = CommandV2.SetKeepOutZones(
                keepOutZones = updatedKeepOutZones,
                noMopZones = mutableNoMopZones,
                virtualWalls = updatedVirtualWalls
            )
            this.requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add no mop zone.")
        }
    }
}
