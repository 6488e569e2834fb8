package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import com.ixvetix.irobotdata.maps.repository.implementations.orientTo
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Applies single-item edits by fetching the latest map, rebuilding the full list for that layer,
 * and sending it in one request.
 */
class P2MapV2Editor(
    private val mapFetcher: P2MapAPIFetching
) : P2MapAPIEditRequestor {
    private val logger: Logger = LoggerFactory.getLogger(P2MapV2Editor::class.java)


    suspend fun updateVirtualWall(
        mapId: String,
        id: String,
        geometry: LineString
    ): Result<P2PersistentMap> {
        logger.info("Starting update virtual wall. mapId=$mapId id=$id geometry=$geometry")

        return try {

            // A virtual wall must be exactly two distinct points; anything else is rejected before
            // the map is fetched.
            if (geometry.coordinates.count() != 2 || geometry.coordinates[0] == geometry.coordinates[1]) {
                logger.error("Unable to update virtual wall with geometry: $geometry")
                Result.failure(P2MapAPI.P2MapEditingError.InvalidVirtualWall())
            } else {
                // Edits are built from the latest stored map. A failed fetch is returned as
                // VirtualWallNotFound, not as the fetch error.
                val latestMapResult = mapFetcher.fetchLatestPersistentMap(mapId)
                val latestMap = latestMapResult.getOrNull()
                if (latestMap == null) {
                    return Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())
                } else {
                    val virtualWallInfo =
                        latestMap.virtualWallInfo
                            ?: return Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())

                    val indexOfWall = virtualWallInfo.withIndex().indexOfFirst { (_, virtualWall) ->
                        virtualWall.id == id
                    }

                    if (indexOfWall == -1) {
                        logger.error("Unable to update virtual wall because id is not in current map.")
                         Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())
                    }
                    else {
                        // Every wall is sent again in its current order, and only walls whose id
                        // matches get the new geometry.
                        val newVirtualWalls = virtualWallInfo.map { virtualWall ->
                            EditMapV2Request.KeepOutZones.Linear(
                                virtualWall.id,
                                if (virtualWall.id == id) geometry else virtualWall.geometry
                            )
                        }

                        logger.debug("Latest virtual walls after updating {}", newVirtualWalls)

                        // SetKeepOutZones carries keep-out zones, no-mop zones and walls together.
                        // The first two are copied from the latest map so that only the walls
                        // change.
                        requestEditV2(
                            mapId,
                            EditMapV2Request.CommandV2.SetKeepOutZones(
                                keepOutZones = latestMap.getV2KeepOutZones(),
                                noMopZones = latestMap.getV2NoMopZones(),
                                virtualWalls = newVirtualWalls
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions become a failed Result. The finally block logs on every exit, early
            // returns included.
            Result.failure(e)
        } finally {
            logger.info("Finished update virtual wall.")
        }
    }

    suspend fun deleteVirtualWall(
        mapId: String,
        id: String,
    ): Result<P2PersistentMap> {
        logger.info("Starting delete virtual wall. mapId=$mapId id=$id")

        return try {

            val latestMapResult = mapFetcher.fetchLatestPersistentMap(mapId)
            val latestMap = latestMapResult.getOrNull()
            if (latestMap == null) {
                return Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())
            } else {
                val virtualWallInfo =
                    latestMap.virtualWallInfo
                        ?: return Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())

                val indexOfWall = virtualWallInfo.indexOfFirst { it.id == id }

                if (indexOfWall == -1) {
                    logger.error("Unable to delete virtual wall because id is not in current map.")
                    Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())
                } else {
                    // Every wall with this id is dropped, so duplicates of the id are removed
                    // together. The rest are sent again unchanged.
                    val newVirtualWalls =
                        virtualWallInfo.filter { it.id != id }
                            .map {
                                EditMapV2Request.KeepOutZones.Linear(
                                    it.id,
                                    it.geometry
                                )
                            }

                    logger.debug("Latest virtual walls after deleting {}", newVirtualWalls)

                    // Keep-out and no-mop zones are resent from the latest map because the command
                    // carries all three lists.
                    requestEditV2(
                        mapId,
                        EditMapV2Request.CommandV2.SetKeepOutZones(
                            keepOutZones = latestMap.getV2KeepOutZones(),
                            noMopZones = latestMap.getV2NoMopZones(),
                            virtualWalls = newVirtualWalls
                        )
                    )
                }
            }
        }
        catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete virtual wall.")
        }
    }

    suspend fun addFurniture(
        mapId: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting add furniture. mapId=$mapId type=$type orientation=$orientation geometry=$geometry")

        return try {

            val latestMapResult = mapFetcher.fetchLatestPersistentMap(mapId)
            val latestMap = latestMapResult.getOrNull()
            // When the fetch fails or the map has no furniture, this list is empty and the command
            // carries only the new item.
            val latestFurniture =
                latestMap?.furnitureInfo?.map { it.toCommandFurnitureV2() }.orEmpty()

            // The polygon is turned to the given orientation before it is sent.
            val orientedGeometry = geometry.orientTo(orientation)
            // The furniture id is left at its default; the new item has none yet
            val newFurniture =
                EditMapV2Request.Furniture(
                    kind = P2MapFurnitureInfo.FurnitureType.toStringValue(type),
                    enabled = true,
                    geometry = orientedGeometry
                )

            // SetFurniture sends the whole list: the existing furniture first, then the new item
            // last.
            requestEditV2(
                mapId,
                EditMapV2Request.CommandV2.SetFurniture(
                    latestFurniture.toMutableList()
                        .apply { add(newFurniture) }
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add furniture.")
        }
    }
}
