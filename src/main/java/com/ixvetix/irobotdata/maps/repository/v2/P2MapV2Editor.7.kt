package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.FloorTypeEntry
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request.CommandV2
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import kotlinx.coroutines.CoroutineScope

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Each edit sends a complete list for its kind, built from the caller's input or the latest
 * fetched map. Exceptions are returned as Result.failure and never thrown to the caller.
 */
internal class P2MapV2Editor(private val scope: CoroutineScope) : P2MapAPIEditRequestor {

    /* Region: Floor type */
    suspend fun setFloorTypes(
        mapId: String,
        floorTypes: List<FloorTypeEntry>
    ): Result<P2PersistentMap> {
        logger.info("Starting set floor types. mapId: $mapId, floorTypes: $floorTypes")

        return try {
            // If any entry fails to convert, nothing is sent and the whole call fails.
            val floorTypeCommands = floorTypes.map { floorType ->
                floorType.toCommandEntry()
            }
            val command = CommandV2.SetFloorTypes(floorTypes = floorTypeCommands)
            // The finally block still runs after this return, so the finish log appears on both
            // success and failure.
            return requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished set floor types.")
        }
    }

    suspend fun updateFloorTypes(
        mapId: String,
        floorType: FloorTypeEntry
    ): Result<P2PersistentMap> {
        logger.info("Starting update floor type. mapId: $mapId, id: ${floorType.id}")

        return try {
            // A failed fetch is turned into null here, so it is reported as FloorTypeNotFound
            // rather than as the fetch error.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val currentFloorTypes = map?.floorTypeInfo

            if (currentFloorTypes == null) {
                logger.error("Unable to update floor type. There's no floor types in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FloorTypeNotFound())
            }

            // Convert the current floor types into command entries
            val floorTypes = currentFloorTypes.mapNotNull { floorTypeInfo ->
                FloorTypeEntry(
                    id = floorTypeInfo.id,
                    displayName = floorTypeInfo.displayName,
                    originalNaming = floorTypeInfo.originalNaming,
                    surface = FloorTypeEntry.Surface(floorTypeInfo.surface.value),
                    entranceSillHeight = floorTypeInfo.entranceSillHeight,
                    group = floorTypeInfo.group.value,
                    userOrder = floorTypeInfo.userOrder,
                    isVisible = floorTypeInfo.isVisible
                ).toCommandEntry()
            }.toMutableList()

            // Only the first entry with a matching id is replaced. Any later duplicates are resent
            // unchanged.
            val index = floorTypes.indexOfFirst { it.id == floorType.id }

            if (index == -1) {
                logger.error("Unable to update floor type. Floor type ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FloorTypeNotFound())
            }

            // Replacing in place keeps every other floor type, and its position, as it was in the
            // fetched map. The command carries the whole list, not just the change.
            floorTypes[index] = floorType.toCommandEntry()

            val editRequest = CommandV2.SetFloorTypes(floorTypes = floorTypes)
            return requestEditV2(mapId, editRequest)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update floor type.")
        }
    }
    /* End of region: Floor type */

    /* Region: Threshold */
    suspend fun setThresholds(
        mapId: String,
        thresholds: List<P2MapThresholdInfo>
    ): Result<P2PersistentMap> {
        logger.info("Starting set thresholds. mapId: $mapId, thresholds: $thresholds")

        return try {
            // An empty input still sends a SetThresholds command, carrying no thresholds.
            val thresholdCommands = thresholds.map { threshold ->
                EditMapV2Request.Threshold(
                    id = threshold.id,
                    status = threshold.status.value,
                    geometry = threshold.geometry
                )
            }
            val command = CommandV2.SetThresholds(thresholds = thresholdCommands)
            return requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished set thresholds.")
        }
    }

    suspend fun addThreshold(
        mapId: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting add threshold. mapId: $mapId geometry: $geometry")

        return try {
            // Unlike updateFloorTypes, a fetch failure is rethrown here and returned through the
            // catch with its original exception.
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow()

            // Get the list of thresholds in the current map.
            // The list is mutable, so we can add the new threshold.
            val thresholds = currentMap.getThresholds().toMutableList()

            logger.debug("Latest map thresholds: $thresholds")

            // A new threshold has no ID yet and is marked as user created.
            val newThreshold = EditMapV2Request.Threshold(
                id = "",
                status = P2MapThresholdInfo.Status.USER_CREATED.value,
                geometry = geometry
            )

            logger.debug("Addition: $newThreshold")

            // Add the new threshold to the list
            thresholds.add(newThreshold)

            // Create the command
            val command = CommandV2.SetThresholds(thresholds = thresholds)

            // Send the edit request
            return requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add threshold.")
        }
    }
    /* End of region: Threshold */

    private val mapFetcher = P2MapAPIFetching(scope)
    private val logger: Logger = LoggerFactory.getLogger(P2MapV2Editor::class.java)
}
