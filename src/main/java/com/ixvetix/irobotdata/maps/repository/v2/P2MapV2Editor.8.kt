package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import org.slf4j.Logger

internal class P2MapV2Editor(
    private val mapFetcher: P2MapAPIFetching,
    private val logger: Logger
) : P2MapAPIEditRequestor {

    override suspend fun updateThreshold(
        mapId: String,
        id: String,
        status: P2MapThresholdInfo.Status?,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting update threshold. mapId: $mapId, id: $id, geometry: $geometry")

        try {
            // A failed fetch becomes null here and is reported as ThresholdNotFound, not as the
            // fetch error.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val thresholds = map?.thresholdInfo
            if (map == null || thresholds == null) {
                logger.error("Unable to update threshold. There's no thresholds in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.ThresholdNotFound())
            }

            // With duplicate ids, only the first match is replaced.
            val idx = thresholds.indexOfFirst { it.id == id }
            if (idx == -1) {
                logger.error("Unable to update threshold. Threshold ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.ThresholdNotFound())
            }

            // The index found in thresholdInfo is reused here, which works because getThresholds
            // builds one entry per thresholdInfo item in the same order. If that mapping ever
            // filters or reorders, the wrong threshold gets replaced.
            val mutableThresholds = map.getThresholds().toMutableList()
            // A null status keeps the threshold's current state, so only the geometry changes.
            val stateValue = status?.value ?: thresholds[idx].status.value
            mutableThresholds[idx] = EditMapV2Request.Threshold(
                id = id,
                state = stateValue,
                vertices = geometry
            )

            logger.debug("Latest thresholds after updating $mutableThresholds")

            // The command carries every threshold of the map, not only the edited one.
            val request = EditMapV2Request.CommandV2.SetThresholds(mutableThresholds)
            return requestEditV2(mapId, request)
        } catch (e: Exception) {
            return Result.failure(e)
        } finally {
            // This runs on every exit, including the early failure returns.
            logger.info("Finished update threshold.")
        }
    }

    override suspend fun deleteThreshold(mapId: String, id: String): Result<P2PersistentMap> {
        logger.info("Starting delete threshold. mapId: $mapId, id: $id")

        try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val thresholds = map?.thresholdInfo

            if (map == null || thresholds == null) {
                logger.error("Unable to delete threshold. There's no thresholds in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.ThresholdNotFound())
            }

            val idx = thresholds.indexOfFirst { it.id == id }
            if (idx == -1) {
                logger.error("Unable to delete threshold. Threshold ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.ThresholdNotFound())
            }

            // Only user-created thresholds are dropped from the list. Any other status is kept and
            // sent with the DETECTED_DELETED state. The status checked is the first match's, but
            // every entry with this id is removed or marked.
            val mapThresholds = if (thresholds[idx].status == P2MapThresholdInfo.Status.USER_CREATED) {
                // Simply remove the created threshold
                map.getThresholds().filter { it.id != id }
            } else {
                // Change the status from detected to detected deleted
                map.getThresholds().map { if (it.id == id) it.copy(state = P2MapThresholdInfo.Status.DETECTED_DELETED.value) else it }
            }

            logger.debug("Latest thresholds after deleting: $mapThresholds")

            val request = EditMapV2Request.CommandV2.SetThresholds(mapThresholds)
            return requestEditV2(mapId, request)
        } catch (e: Exception) {
            return Result.failure(e)
        } finally {
            logger.info("Finished delete threshold.")
        }
    }

    fun P2MapFurnitureInfo.toCommandFurnitureV2(): EditMapV2Request.Furniture {
        return EditMapV2Request.Furniture(
            id = id,
            type = P2MapFurnitureInfo.FurnitureType.toStringValue(this.type),
            userEdited = userEdited,
            vertices = this.geometry
        )
    }

    /**
     * A null map or missing zone list gives an empty list.
     */
    fun P2PersistentMap?.getV2KeepOutZones(): List<EditMapV2Request.KeepOutZones> {
        val keepOutZones = mutableListOf<EditMapV2Request.KeepOutZones>()
        this?.keepOutZoneInfo?.forEach { info ->
            keepOutZones.add(EditMapV2Request.KeepOutZones.Rectangle(id = info.id, vertices = info.geometry))
        }
        return keepOutZones
    }

    fun P2PersistentMap?.getV2NoMopZones(): List<EditMapV2Request.KeepOutZones> {
        val keepOutZones = mutableListOf<EditMapV2Request.KeepOutZones>()
        this?.noMopZoneInfo?.forEach { info ->
            keepOutZones.add(EditMapV2Request.KeepOutZones.NoMopZone(id = info.id, vertices = info.geometry))
        }
        return keepOutZones
    }

    fun P2PersistentMap?.getV2VirtualWalls(): List<EditMapV2Request.KeepOutZones>{
        val virtualWalls = mutableListOf<EditMapV2Request.KeepOutZones>()
        this?.virtualWallInfo?.forEach { info ->
            virtualWalls.add(EditMapV2Request.KeepOutZones.Linear(id = info.id, vertices = info.geometry))
        }
        return virtualWalls
    }

    fun P2PersistentMap?.getThresholds(): List<EditMapV2Request.Threshold> {
        val thresholds = mutableListOf<EditMapV2Request.Threshold>()
        this?.thresholdInfo?.forEach { info ->
            thresholds.add(EditMapV2Request.Threshold(id = info.id, state = info.status.value, vertices = info.geometry))
        }
        return thresholds
    }
}
