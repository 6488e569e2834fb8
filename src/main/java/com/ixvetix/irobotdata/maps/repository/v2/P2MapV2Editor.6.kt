package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import com.ixvetix.irobotdata.maps.repository.implementations.orientTo

import org.slf4j.Logger

/**
 * Builds V2 edit commands from the latest persistent map and sends them through requestEditV2.
 * Each method returns a Result instead of throwing.
 */
internal class P2MapV2Editor(
    private val mapFetcher: P2MapAPIFetching,
    private val logger: Logger,
) : P2MapAPIEditRequestor {

    suspend fun updateFurniture(mapId: String, id: String, type: P2MapFurnitureInfo.FurnitureType, orientation: Double, geometry: Polygon): Result<P2PersistentMap> {

        logger.info("Starting update furniture. mapId=$mapId id=$id type=$type orientation=$orientation geometry=$geometry")

        return try {
            // A failed fetch and a map with no furniture info both become null here, and both are
            // reported as FurnitureNotFound.
            val currentFurniture = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()?.furnitureInfo

            if (currentFurniture == null) {
                logger.error("Unable to update furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // Only the first entry with a matching id is replaced. Later entries with the same id
            // are sent back unchanged.
            val indexOfFurnitureToUpdate = currentFurniture.indexOfFirst { it.id == id }
            if (indexOfFurnitureToUpdate == -1) {
                logger.error("Unable to update furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // SetFurniture carries the whole list, not a change. Every current item is sent again
            // in its original order, and only the matched index is swapped, so the other furniture
            // is kept.
            var command = EditMapV2Request.CommandV2.SetFurniture(
                currentFurniture.map { it.toCommandFurnitureV2() }.toMutableList().apply {
                    set(
                        index = indexOfFurnitureToUpdate,
                        EditMapV2Request.Furniture(
                            id = id,
                            type = P2MapFurnitureInfo.FurnitureType.toStringValue(type),
                            include = true,
                            geometry = geometry.orientTo(orientation)
                        )
                    )
                }
            )
            requestEditV2(mapId, command)
        } catch (e: Exception) {
            // Exceptions from fetching or from the edit request become a failed Result. The
            // finally log runs on every exit, including the early returns.
            Result.failure(e)
        } finally {
            logger.info("Finished update furniture.")
        }
    }

    suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {

        logger.info("Starting delete furniture. mapId=$mapId id=$id")

        return try {
            val currentFurniture = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()?.furnitureInfo

            if (currentFurniture == null) {
                logger.error("Unable to delete furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            val indexOfFurnitureToDelete = currentFurniture.indexOfFirst { it.id == id }
            if (indexOfFurnitureToDelete == -1) {
                logger.error("Unable to delete furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // The list keeps its length. The matched entry is replaced, keeping its stored type
            // and geometry, rather than being removed.
            var command = EditMapV2Request.CommandV2.SetFurniture(
                currentFurniture.map { it.toCommandFurnitureV2() }.toMutableList().apply {
                    set(
                        index = indexOfFurnitureToDelete,
                        EditMapV2Request.Furniture(
                            id = "0",
                            type = P2MapFurnitureInfo.FurnitureType.toStringValue(currentFurniture[indexOfFurnitureToDelete].type),
                            include = true,
                            geometry = currentFurniture[indexOfFurnitureToDelete].geometry
                        )
                    )
                }
            )
            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete furniture.")
        }
    }

    suspend fun revertUserEdits(mapId: String): Result<P2PersistentMap> {

        logger.info("Starting revert user edits. mapId=$mapId")

        return try {
            // Unlike the furniture edits, this needs no fetch of the current map first.
            var command = EditMapV2Request.CommandV2.RevertUserEdits()
            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished revert user edits.")
        }
    }

}
