package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * An implementation of [P2MapFurnitureEditing] repository; the latest map is read through
 * [mapFetcher] and the edited furniture list is sent as a V1 edit request.
 */
class P2MapAPIFurnitureEditing(override val httpClient: HTTPClient, val mapFetcher: P2MapAPIFetching, override val json: Json = Json { ignoreUnknownKeys = true }) : P2MapAPIEditRequestor, P2MapFurnitureEditing {

    // The class name is cut to 10 characters, so the logger name is "irbt-data-P2MapAPIFu".
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-" + P2MapAPIFurnitureEditing::class.java.simpleName.take(10))

    // Uses the fetcher's unpacker, so edit responses are unpacked the same way as fetched maps.
    override val mapUnpacker: P2MapAPI.MapUnpacker = mapFetcher.mapUnpacker

    /**
     * Add new furniture item to the latest version of the given map.
     *
     * @param mapId The ID of map where new furniture will be located.
     *
     * @param type The furniture type.
     *
     * @param orientation Orientation of furniture item.
     *
     * @param geometry The location of furniture item; it is oriented to [orientation] before saving.
     *
     * @return The map after modifications.
     */
    override suspend fun addFurniture(mapId: String, type: P2MapFurnitureInfo.FurnitureType, orientation: Double, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting add furniture. mapId=$mapId type=$type orientation=$orientation geometry=$geometry")
        return try {
            // A failed fetch becomes null here and counts as a map with no furniture, so the
            // request then holds only the new item, with ID "1".
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val furnitureInfo = map?.furnitureInfo ?: listOf()

            val id = getFurnitureID(map)
            // The stored polygon is already rotated, and the angle is stored alongside it.
            val orientedGeometry = geometry.orientTo(orientation)

            val newFurnitureInfo = P2MapFurnitureInfo(id, orientedGeometry, type, true, orientation)
            // The whole list, existing items plus the new one, is sent in one command. Items that
            // toCommandFurniture maps to null are left out.
            val newFurnitureList = furnitureInfo.toMutableList().apply { add(newFurnitureInfo) }.mapNotNull { toCommandFurniture(it) }

            return requestEditV1(mapId, EditMapV1Request.Command.AdjustFurniture(furnitures = newFurnitureList))
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add furniture.")
        }
    }

    override suspend fun updateFurniture(mapId: String, id: String, type: P2MapFurnitureInfo.FurnitureType, orientation: Double, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting update furniture. mapId=$mapId id=$id type=$type orientation=$orientation geometry=$geometry")
        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val furnitureInfo = map?.furnitureInfo

            // A failed fetch or a map without a furniture list both end in FurnitureNotFound. The
            // return leaves the whole function, and the finally block still logs.
            furnitureInfo ?: let {
                logger.error("Unable to update furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // Only the first item with this ID is replaced; later duplicates are sent unchanged.
            val foundIndex = furnitureInfo.indexOfFirst { it.id == id }
            if (foundIndex == -1) {
                logger.error("Unable to update furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            val orientedGeometry = geometry.orientTo(orientation)

            val newFurnitureInfo = P2MapFurnitureInfo(id, orientedGeometry, type, true, orientation)
            val newFurnitureList = furnitureInfo.toMutableList().apply {
                set(foundIndex, newFurnitureInfo)
            }.mapNotNull { toCommandFurniture(it) }

            return requestEditV1(mapId, EditMapV1Request.Command.AdjustFurniture(furnitures = newFurnitureList))
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update furniture.")
        }
    }

    override suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {
        logger.info("Starting delete furniture. mapId=$mapId id=$id")
        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val furnitureInfo = map?.furnitureInfo

            furnitureInfo ?: let {
                logger.error("Unable to delete furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            val foundIndex = furnitureInfo.indexOfFirst { it.id == id }
            if (foundIndex == -1) {
                logger.error("Unable to delete furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // The item is replaced by a copy whose ID is "0"
            val newFurnitureInfo = P2MapFurnitureInfo("0",
                furnitureInfo[foundIndex].geometry,
                furnitureInfo[foundIndex].type,
                true,
                furnitureInfo[foundIndex].orientation)

            val newFurnitureList = furnitureInfo.toMutableList().apply {
                set(foundIndex, newFurnitureInfo)
            }.mapNotNull { toCommandFurniture(it) }

            return requestEditV1(mapId, EditMapV1Request.Command.AdjustFurniture(furnitures = newFurnitureList))
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete furniture.")
        }
    }

    // Lowest positive number not yet used as a furniture ID in the map, "1" when there is no map.
    private fun getFurnitureID(p2PersistentMap: P2PersistentMap?): String {
        val furnitureIds = p2PersistentMap?.furnitureInfo?.map { it.id }?.toSet()

        return furnitureIds?.let {
            // The first number from 1 up that is not already an ID; for IDs {"1", "2", "4"} this
            // gives "3". IDs that are not decimal numbers never match, and an empty furniture list
            // gives "1".
            return (1..Int.MAX_VALUE).first { sequence ->
                sequence.toString() !in furnitureIds
            }.toString()
        } ?: "1"
    }
}
