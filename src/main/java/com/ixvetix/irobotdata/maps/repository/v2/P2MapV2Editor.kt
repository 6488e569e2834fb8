/*
 * Builds version-2 map edit commands for rooms, clean zones, keep-out zones, no-mop zones, virtual
 * walls, furniture, floor types and thresholds, and sends each one through requestEditV2 from
 * P2MapAPIEditRequestor. Most edits first read the latest map through mapFetcher. Updates and
 * deletes also check that the target id is present, then rebuild the whole list of that element
 * kind with the change applied and send it as one command. Keep-out zones, no-mop zones and
 * virtual walls travel together in SetKeepOutZones, so an edit to any one kind resends the other
 * two exactly as read. The member extension functions at the end turn stored map info into command
 * entries, giving empty lists for a missing map or list. Problems come back as failed Results, and
 * most methods also turn thrown exceptions into failures.
 */
package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request.CommandV2
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request.KeepOutZones
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI.P2MapEditingError
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.repository.implementations.orientTo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.FloorTypeEntry
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

/**
 * Keeps no mutable state of its own: every edit builds its lists from the map it has just fetched,
 * so two edits running at once on one map each start from their own read and neither includes the
 * other's change. The default Json ignores unknown keys, so extra fields do not fail decoding with
 * it.
 */
class P2MapV2Editor(
    override val httpClient: HTTPClient,
    val mapFetcher: P2MapAPIFetching,
    override val json: Json = Json { ignoreUnknownKeys = true }
) : P2MapAPIEditRequestor {

    // Logger name is the prefix plus at most the first 10 characters of the class name
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-" + P2MapV2Editor::class.java.simpleName.take(10))

    // Taken from the fetcher when the editor is built, so the editor and mapFetcher share one
    // unpacker instance.
    override val mapUnpacker: P2MapAPI.MapUnpacker = mapFetcher.mapUnpacker

    /** @see P2MapAPIEditRequestor.requestEditV1 **/
    override suspend fun requestEditV1(mapId: String, command: EditMapV1Request.Command): Result<P2PersistentMap> {
        // Calls the interface's default body with nothing added: no logging and no catching here.
        return super.requestEditV1(mapId, command)
    }

    /** @see P2MapAPIEditRequestor.requestEditV2 **/
    override suspend fun requestEditV2(mapId: String, command: EditMapV2Request.CommandV2): Result<P2PersistentMap> {
        // Every edit method below ends in this call. Anything it throws reaches that method's
        // catch block, or the caller for methods without one.
        return super.requestEditV2(mapId, command)
    }

    /**
     * Split the room specified by [roomId] along the line specified by [along] a [LineString].
     *
     * @see requestEditV2
     */
    suspend fun splitRoom(mapId: String, roomId: String, along: LineString) : Result<P2PersistentMap> {
        // The full LineString is written to the info log, so every coordinate of the split line
        // appears there.
        logger.info("Starting split room. mapId=$mapId roomId=$roomId along=$along")

        // No catch here, so an exception from requestEditV2 reaches the caller. The finally still
        // logs the finish line on every exit, including the early failure return below.
        try {
            // Only a two-point line with distinct ends is accepted. For example, [(0,0),(4,0)]
            // becomes SplitRoom(roomId, (0,0), (4,0)). A three-point line, even a straight one, or
            // [(1,1),(1,1)] returns InvalidRoomSplit with no request sent.
            val command = when {
                along.coordinates.size == 2 && (along.coordinates[0] != along.coordinates[1]) -> {
                    val start = along.coordinates.first()
                    val end = along.coordinates.last()
                    EditMapV2Request.CommandV2.SplitRoom(roomId, start, end)
                }
                else -> {
                    logger.error("Unable to split room with provided geometry.")
                    return Result.failure(P2MapAPI.P2MapEditingError.InvalidRoomSplit())
                }
            }

            return requestEditV2(mapId, command)
        } finally {
            logger.info("Finished split room.")
        }
    }

    /**
     * Merge the specified rooms of [roomIds] into a single room.
     *
     * @see requestEditV2
     */
    suspend fun mergeRooms(mapId: String, roomIds: List<String>): Result<P2PersistentMap> {
        logger.info("Starting merge rooms. mapId=$mapId roomIds=$roomIds")

        try {
            // The id list is sent as given. Nothing here checks for an empty list, a single id or
            // repeated ids, and no map is fetched first.
            return requestEditV2(mapId, EditMapV2Request.CommandV2.MergeRooms(roomIds))
        } finally {
            logger.info("Finished merge rooms.")
        }
    }

    /**
     * Update the name and/or type of the room specified by [metadata].
     *
     * @see requestEditV2
     */
    suspend fun setRoomMetadata(mapId: String, metadata: P2MapRoomMetadata): Result<P2PersistentMap> {
        // Each part is an empty string when its field is null. A metadata with only a type
        // therefore logs an empty name slot followed by the type.
        val nameLog = metadata.name?.let { "name:$it" } ?: ""
        val typeLog = metadata.type?.let { "type:${it.name}" } ?: ""

        logger.info("Starting set room metadata. mapId=$mapId roomId=${metadata.id} $nameLog $typeLog")

        try {
            // The whole metadata object goes into the command, null fields included, with no check
            // that the room id exists in the current map.
            return requestEditV2(mapId, EditMapV2Request.CommandV2.SetRoomMetadata(metadata))
        } finally {
            logger.info("Finished set room metadata.")
        }
    }

    /**
     * Add a clean zone with [geometry] and [name] to the map associated with the
     * given [mapId]. Exceptions raised while editing are returned as a failed [Result].
     *
     * @see requestEditV2
     */
    suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting add clean zone. mapId=$mapId name=$name geometry=$geometry")

        return try {
            // Built straight from name and geometry with no map fetch, so nothing here compares
            // the new zone against zones already on the map.
            val command = EditMapV2Request.CommandV2.AddCleanZones(
                name = name,
                geometry = geometry
            )
            requestEditV2(mapId, command)
        } catch (cancellation: CancellationException) {
            // Rethrowing cancellation keeps a cancelled coroutine cancelled; the generic catch
            // below would otherwise turn it into a returned failure.
            throw cancellation
        } catch (error: Exception) {
            // Unlike the other edit methods, an exception other than cancellation thrown while building
            // or sending the command comes back as a failed Result instead of propagating to the caller.
            Result.failure(error)
        } finally {
            logger.info("Finished add clean zone.")
        }
    }



    // Checks that the id exists in the latest map, then reuses AddCleanZones with a single zone
    // that carries this id, rather than rebuilding the whole clean-zone list.
    suspend fun updateCleanZone(mapId: String, id: String, name: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting update clean zone. mapId=$mapId id=$id name=$name geometry=$geometry")

        return try {
            // getOrNull folds a failed fetch into null. A fetch error, a map with no cleanZoneInfo
            // and an unknown id therefore all end as CleanZoneNotFound, not as the fetch's own
            // exception.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val zones = map?.cleanZoneInfo ?: return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())

            val current = zones.firstOrNull { it.id == id }
            if (current == null) {
                logger.error("Unable to update clean zone. It is not in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())
            }

            // Only id, name and geometry are sent; no other field of the current zone is carried
            // over.
            val zone = EditMapV2Request.CleanZone(id = id, name = name, geometry = geometry)
            val command = EditMapV2Request.CommandV2.AddCleanZones(listOf(zone))

            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update clean zone.")
        }
    }

    // Sends only the id to remove, unlike the keep-out, no-mop and wall deletions, which rebuild
    // and resend full lists.
    suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> {
        logger.info("Starting delete clean zone. mapId=$mapId id=$id")

        return try {
            // Same not-found handling as updateCleanZone: a failed fetch, missing clean-zone info
            // or an unknown id all return CleanZoneNotFound before any request is sent.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val zones = map?.cleanZoneInfo ?: return Result.failure(P2MapAPI.P2MapEditingError.CleanZoneNotFound())

            val current = zones.firstOrNull { it.id == id }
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

    // Adding needs no id check. A failed fetch is thrown by getOrThrow and returned through the
    // catch as the fetch's own exception, not as a not-found error.
    suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting add keep out zone. mapId=$mapId geometry=$geometry")

        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow()
            val keepOutZones = map.getV2KeepOutZones().toMutableList()
            val noMopZones = map.getV2NoMopZones()
            val virtualWalls = map.getV2VirtualWalls()

            logger.debug("Latest map keep out zones: {}", keepOutZones)

            // The new rectangle is the only entry with a null id; every existing zone keeps the id
            // read from the map. Zones [a, b] become [a, b, null].
            val addition = EditMapV2Request.KeepOutZones.Rectangle(null, geometry)

            logger.debug("Addition: {}", addition)

            // Appended last, so the existing zones keep their order in the command.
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




    suspend fun updateKeepOutZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting update keep out zone. mapId=$mapId id=$id geometry=$geometry")
        return try {
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            // A failed fetch, a null map and a map without keep-out info all return
            // KeepOutZoneNotFound, and nothing is sent.
            val currentInfo = currentMap?.keepOutZoneInfo
                ?: return Result.failure(P2MapEditingError.KeepOutZoneNotFound())

            if (currentInfo.indexOfFirst { it.id == id } == -1) {
                logger.error("Unable to update keep out zone because id is not in current map.")
                return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
            }
            // Every zone is rebuilt as a Rectangle with its own id, and only entries matching the
            // id take the new polygon. [a:P, b:Q] with id b becomes [a:P, b:G]. If several entries
            // share that id, all of them take G.
            val updatedKeepOutZones = currentInfo.map { geometryInfo ->
                KeepOutZones.Rectangle(
                    geometryInfo.id,
                    if (geometryInfo.id == id) geometry else geometryInfo.geometry
                )
            }
            logger.debug("Latest keep out zones after updating: {}", updatedKeepOutZones)

            // currentMap cannot be null here, because the elvis above returned otherwise. The
            // no-mop zones and walls are resent unchanged alongside the edited keep-out list.
            val command = CommandV2.SetKeepOutZones(
                keepOutZones = updatedKeepOutZones,
                noMopZones = currentMap.getV2NoMopZones(),
                walls = currentMap.getV2VirtualWalls()
            )
            this.requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update keep out zone.")
        }
    }

    suspend fun deleteKeepOutZone(
        mapId: String,
        id: String
    ): Result<P2PersistentMap> {
        logger.info("Starting delete keep out zone. mapId=$mapId id=$id")
        return try {
            // Same not-found rules as updateKeepOutZone: a failed fetch, missing keep-out info or
            // an unknown id all give KeepOutZoneNotFound.
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val currentInfo = currentMap?.keepOutZoneInfo
                ?: return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
            if (currentInfo.indexOfFirst { it.id == id } == -1) {
                logger.error("Unable to delete keep out zone because id is not in current map.")
                return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
            }

            // filterNot drops every entry with the id, duplicates included, and the rest keep
            // their order: [a, b, c] minus b sends [a, c]. Deleting the last zone sends an empty
            // keep-out list.
            val updatedKeepOutZones = currentInfo.filterNot { it.id == id }.map { geometryInfo ->
                KeepOutZones.Rectangle(
                    geometryInfo.id,
                    geometryInfo.geometry
                )
            }
            logger.debug("Latest keep out zones after deleting: {}", updatedKeepOutZones)

            val command = CommandV2.SetKeepOutZones(
                keepOutZones = updatedKeepOutZones,
                noMopZones = currentMap.getV2NoMopZones(),
                walls = currentMap.getV2VirtualWalls()
            )
            this.requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete keep out zone.")
        }
    }

    // region No Mop Zone (completely different from Keep Out Zone)
    suspend fun addNoMopZone(
        mapId: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting add no mop zone. mapId=$mapId geometry=$geometry")
        return try {
            // getOrThrow makes a failed fetch end with that error. This matters because sending
            // new no-mop zones without the keep-out zones and walls read here would drop those
            // from the command.
            val currentMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow()
            val updatedKeepOutZones = currentMap.getV2KeepOutZones()
            val mutableNoMopZones = currentMap.getV2NoMopZones().toMutableList()
            val updatedVirtualWalls = currentMap.getV2VirtualWalls()

            logger.debug("Latest map no mop zones: {}", mutableNoMopZones)

            // The new no-mop zone has a null id and is appended, so [n1, n2] becomes [n1, n2, new]
            // while keep-out zones and walls pass through as read.
            val addition = KeepOutZones.NoMopZone(id = null, polygon = geometry)

            logger.debug("Addition: {}", addition)
            mutableNoMopZones.add(addition)

            val command = CommandV2.SetKeepOutZones(
                keepOutZones = updatedKeepOutZones,
                noMopZones = mutableNoMopZones,
                walls = updatedVirtualWalls
            )
            this.requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add no mop zone.")
        }
    }


    suspend fun addVirtualWall(mapId: String, geometry: LineString): Result<P2PersistentMap> {
        logger.info("Starting add virtual wall. mapId=$mapId geometry=$geometry")
        // A virtual wall needs exactly two distinct endpoints.
        val endpointsAreDistinct = geometry.coordinates.getOrNull(0) != geometry.coordinates.getOrNull(1)
        return try {
            when {
                // Invalid geometry is rejected before any fetch, so no map is read for it.
                geometry.coordinates.size != 2 || !endpointsAreDistinct -> {
                    logger.error("Unable to add virtual wall with geometry: $geometry")
                    Result.failure(P2MapAPI.P2MapEditingError.InvalidVirtualWall())
                }
                else -> {
                    // A failed fetch ends the add with that failure, so the existing zones and
                    // walls are never replaced by the new wall alone.
                    val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow()
                    val keepOutZones = latestMap.getV2KeepOutZones()
                    val noMopZones = latestMap.getV2NoMopZones()
                    val latestVirtualWalls = latestMap.getV2VirtualWalls().toMutableList()
                    logger.debug("Latest map virtual walls: {}", latestVirtualWalls)
                    // The new wall is a Linear entry with a null id, appended after the existing
                    // walls in their stored order.
                    val newVirtualWall = EditMapV2Request.KeepOutZones.Linear(null, geometry)
                    logger.debug("Addition: {}", newVirtualWall)
                    latestVirtualWalls.add(newVirtualWall)
                    val editRequest = EditMapV2Request.CommandV2.SetKeepOutZones(
                        keepOutZones = keepOutZones,
                        noMopZones = noMopZones,
                        walls = latestVirtualWalls
                    )
                    requestEditV2(mapId, editRequest)
                }
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        } finally {
            logger.info("Finished add virtual wall.")
        }
    }

    suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting update no mop zone. mapId=$mapId id=$id geometry=$geometry")
        return try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            // Both null cases take the first branch and return NoMopZoneNotFound without an error
            // log; a failed fetch lands here too, through getOrNull.
            val noMopZoneInfo = map?.noMopZoneInfo
            when {
                map == null || noMopZoneInfo == null -> Result.failure(P2MapAPI.P2MapEditingError.NoMopZoneNotFound())
                noMopZoneInfo.indexOfFirst { it.id == id } == -1 -> {
                    logger.error("Unable to update no mop zone because id is not in current map.")
                    Result.failure(P2MapAPI.P2MapEditingError.NoMopZoneNotFound())
                }
                else -> {
                    // All entries are rebuilt with their own ids, and each one whose id matches
                    // takes the new polygon. Keep-out zones and walls are resent as read.
                    val latestNoMopZones = noMopZoneInfo.map {
                        if (it.id == id) EditMapV2Request.KeepOutZones.NoMopZone(it.id, geometry)
                        else EditMapV2Request.KeepOutZones.NoMopZone(it.id, it.geometry)
                    }
                    logger.debug("Latest no mop zones after updating {}", latestNoMopZones)
                    val setKeepOutZonesRequest = EditMapV2Request.CommandV2.SetKeepOutZones(
                        keepOutZones = map.getV2KeepOutZones(),
                        noMopZones = latestNoMopZones,
                        walls = map.getV2VirtualWalls()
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
                    // Every entry with the id is removed and the rest keep their order. Removing
                    // the only no-mop zone sends an empty no-mop list.
                    val latestNoMopZones = noMopZoneInfo.filter { it.id != id }
                        .map { noMopZone -> EditMapV2Request.KeepOutZones.NoMopZone(noMopZone.id, noMopZone.geometry) }
                    logger.debug("Latest no mop zones after deleting: {}", latestNoMopZones)
                    val setKeepOutZonesRequest = EditMapV2Request.CommandV2.SetKeepOutZones(
                        keepOutZones = map.getV2KeepOutZones(),
                        noMopZones = latestNoMopZones,
                        walls = map.getV2VirtualWalls()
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



    suspend fun updateVirtualWall(
        mapId: String,
        id: String,
        geometry: LineString
    ): Result<P2PersistentMap> {
        logger.info("Starting update virtual wall. mapId=$mapId id=$id geometry=$geometry")

        return try {

            // Same two-endpoint rule as addVirtualWall. count() is tested first, so coordinates[0]
            // and [1] are read only on a two-point line and cannot go out of range.
            if (geometry.coordinates.count() != 2 || geometry.coordinates[0] == geometry.coordinates[1]) {
                logger.error("Unable to update virtual wall with geometry: $geometry")
                Result.failure(P2MapAPI.P2MapEditingError.InvalidVirtualWall())
            } else {
                // Unlike addVirtualWall, a failed fetch here becomes VirtualWallNotFound rather
                // than the fetch's own exception.
                val latestMapResult = mapFetcher.fetchLatestPersistentMap(mapId)
                val latestMap = latestMapResult.getOrNull()
                if (latestMap == null) {
                    return Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())
                } else {
                    val virtualWallInfo =
                        latestMap.virtualWallInfo
                            ?: return Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())

                    // Serves only as the existence check; the rebuild below matches by id again
                    // rather than by this position.
                    val indexOfWall = virtualWallInfo.withIndex().indexOfFirst { (_, virtualWall) ->
                        virtualWall.id == id
                    }

                    if (indexOfWall == -1) {
                        logger.error("Unable to update virtual wall because id is not in current map.")
                         Result.failure(P2MapAPI.P2MapEditingError.VirtualWallNotFound())
                    }
                    else {
                        // Each wall keeps its id and stored geometry except those matching the id,
                        // which take the new line. Keep-out and no-mop zones are resent as read.
                        val newVirtualWalls = virtualWallInfo.map { virtualWall ->
                            EditMapV2Request.KeepOutZones.Linear(
                                virtualWall.id,
                                if (virtualWall.id == id) geometry else virtualWall.geometry
                            )
                        }

                        logger.debug("Latest virtual walls after updating {}", newVirtualWalls)

                        requestEditV2(
                            mapId,
                            EditMapV2Request.CommandV2.SetKeepOutZones(
                                keepOutZones = latestMap.getV2KeepOutZones(),
                                noMopZones = latestMap.getV2NoMopZones(),
                                walls = newVirtualWalls
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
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

            // A failed fetch, a map without virtualWallInfo and an unknown id all return
            // VirtualWallNotFound without sending anything.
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
                    // Drops every wall with the id and resends the rest as Linear entries in their
                    // stored order.
                    val newVirtualWalls =
                        virtualWallInfo.filter { it.id != id }
                            .map {
                                EditMapV2Request.KeepOutZones.Linear(
                                    it.id,
                                    it.geometry
                                )
                            }

                    logger.debug("Latest virtual walls after deleting {}", newVirtualWalls)

                    requestEditV2(
                        mapId,
                        EditMapV2Request.CommandV2.SetKeepOutZones(
                            keepOutZones = latestMap.getV2KeepOutZones(),
                            noMopZones = latestMap.getV2NoMopZones(),
                            walls = newVirtualWalls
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
            // getOrThrow means a failed fetch returns its own exception through the catch instead
            // of a furniture-specific error.
            val latestMap = latestMapResult.getOrThrow()
            // When the map has no furniture, this list is empty and the command
            // carries only the new item.
            val latestFurniture =
                latestMap?.furnitureInfo?.map { it.toCommandFurnitureV2() }.orEmpty()

            // The polygon is passed through orientTo with the given orientation before sending.
            // The orientation value itself is not a field of the command.
            val orientedGeometry = geometry.orientTo(orientation)
            // The furniture id is left at its default; the new item has none yet
            val newFurniture =
                EditMapV2Request.Furniture(
                    type = P2MapFurnitureInfo.FurnitureType.toStringValue(type),
                    userModified = true,
                    geometry = orientedGeometry
                )

            // Existing furniture is resent in map order with each item's own userModified flag,
            // and the new item goes last with userModified true.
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


    suspend fun updateFurniture(mapId: String, id: String, type: P2MapFurnitureInfo.FurnitureType, orientation: Double, geometry: Polygon): Result<P2PersistentMap> {

        logger.info("Starting update furniture. mapId=$mapId id=$id type=$type orientation=$orientation geometry=$geometry")

        return try {
            // A failed fetch and a map whose furnitureInfo is null both end in the
            // FurnitureNotFound branch below.
            val currentFurniture = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()?.furnitureInfo

            if (currentFurniture == null) {
                logger.error("Unable to update furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            val indexOfFurnitureToUpdate = currentFurniture.indexOfFirst { it.id == id }
            if (indexOfFurnitureToUpdate == -1) {
                logger.error("Unable to update furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // Only the first entry with the id is swapped, in place, keeping the list length and
            // the positions of the others. The new entry takes the caller's type, the oriented
            // polygon and userModified true.
            var command = EditMapV2Request.CommandV2.SetFurniture(
                currentFurniture.map { it.toCommandFurnitureV2() }.toMutableList().apply {
                    set(
                        index = indexOfFurnitureToUpdate,
                        EditMapV2Request.Furniture(
                            id = id,
                            type = P2MapFurnitureInfo.FurnitureType.toStringValue(type),
                            userModified = true,
                            geometry = geometry.orientTo(orientation)
                        )
                    )
                }
            )
            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update furniture.")
        }
    }

    suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {

        logger.info("Starting delete furniture. mapId=$mapId id=$id")

        return try {
            // A failed fetch or a map with null furnitureInfo returns FurnitureNotFound, as in
            // updateFurniture.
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

            // The list keeps its length: the found entry is replaced by one with id "0", its
            // current type and geometry, and userModified true, while the others are converted
            // unchanged. With [a, b, c] and id b, the command carries [a, "0", c].
            var command = EditMapV2Request.CommandV2.SetFurniture(
                currentFurniture.map { it.toCommandFurnitureV2() }.toMutableList().apply {
                    set(
                        index = indexOfFurnitureToDelete,
                        EditMapV2Request.Furniture(
                            id = "0",
                            type = P2MapFurnitureInfo.FurnitureType.toStringValue(currentFurniture[indexOfFurnitureToDelete].type),
                            userModified = true,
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
            // No map is fetched and no local data goes into this command.
            var command = EditMapV2Request.CommandV2.RevertUserEdits()
            requestEditV2(mapId, command)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished revert user edits.")
        }
    }



    /* Region: Floor type */
    suspend fun setFloorTypes(
        mapId: String,
        floorTypes: List<FloorTypeEntry>
    ): Result<P2PersistentMap> {
        logger.info("Starting set floor types. mapId: $mapId, floorTypes: $floorTypes")

        return try {
            // The command carries exactly the given list converted entry by entry, so any floor
            // type left out of floorTypes is not part of it. An empty list sends an empty
            // SetFloorTypes.
            val floorTypeCommands = floorTypes.map { floorType ->
                floorType.toCommandEntry()
            }
            val command = CommandV2.SetFloorTypes(floorTypes = floorTypeCommands)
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
            // A failed fetch becomes null here, so it also ends as FloorTypeNotFound below.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val currentFloorTypes = map?.floorTypeInfo

            if (currentFloorTypes == null) {
                logger.error("Unable to update floor type. There's no floor types in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FloorTypeNotFound())
            }

            // Convert the current floor types into command entries
            val floorTypes = currentFloorTypes.mapNotNull { floorTypeInfo ->
                FloorTypeEntry(
                    id = "${floorTypeInfo.type.name}_${floorTypeInfo.geometry.hashCode()}",
                    type = floorTypeInfo.type.name.lowercase(),
                    userModified = true,
                    name = "",
                    enabled = true,
                    backing = FloorTypeEntry.Backing.Geometry(floorTypeInfo.geometry)
                ).toCommandEntry()
            }.toMutableList()

            // The caller's id is matched against ids built above, so floorType.id has to follow
            // the same form: a type named X whose geometry hashes to 7 has id "X_7". Two entries
            // with the same type and equal geometry share an id, and only the first one is
            // matched.
            val index = floorTypes.indexOfFirst { it.id == floorType.id }

            if (index == -1) {
                logger.error("Unable to update floor type. Floor type ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FloorTypeNotFound())
            }

            // Only the matched slot takes the caller's entry. Every other floor type is resent as
            // built above, with userModified true, an empty name and enabled true.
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
            // Each threshold is sent with its id, status value and geometry, with no fetch and no
            // check against the current map.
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
            // A failed fetch is rethrown here and returned as its own error by the catch.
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



    suspend fun updateThreshold(
        mapId: String,
        id: String,
        status: P2MapThresholdInfo.Status?,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        logger.info("Starting update threshold. mapId: $mapId, id: $id, geometry: $geometry")

        try {
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val thresholds = map?.thresholdInfo
            // map is checked alongside thresholds so that it is known non-null below, where
            // getThresholds is called on it.
            if (map == null || thresholds == null) {
                logger.error("Unable to update threshold. There's no thresholds in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.ThresholdNotFound())
            }

            // idx is found in thresholdInfo but applied to getThresholds(), which converts
            // thresholdInfo in the same order, so both point at the same entry.
            val idx = thresholds.indexOfFirst { it.id == id }
            if (idx == -1) {
                logger.error("Unable to update threshold. Threshold ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.ThresholdNotFound())
            }

            val mutableThresholds = map.getThresholds().toMutableList()
            // A null status keeps the stored one: with status null and a stored USER_CREATED
            // threshold, the resent entry keeps USER_CREATED's value while taking the new
            // geometry.
            val stateValue = status?.value ?: thresholds[idx].status.value
            mutableThresholds[idx] = EditMapV2Request.Threshold(
                id = id,
                status = stateValue,
                geometry = geometry
            )

            logger.debug("Latest thresholds after updating $mutableThresholds")

            val request = EditMapV2Request.CommandV2.SetThresholds(mutableThresholds)
            return requestEditV2(mapId, request)
        } catch (e: Exception) {
            return Result.failure(e)
        } finally {
            logger.info("Finished update threshold.")
        }
    }

    suspend fun deleteThreshold(mapId: String, id: String): Result<P2PersistentMap> {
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

            // The first match's status decides the branch for every entry with that id. A
            // user-created threshold is removed from the list, while any other status keeps the
            // entry and changes its status.
            val mapThresholds = if (thresholds[idx].status == P2MapThresholdInfo.Status.USER_CREATED) {
                // Simply remove the created threshold
                map.getThresholds().filter { it.id != id }
            } else {
                // Change the status from detected to detected deleted
                map.getThresholds().map { if (it.id == id) it.copy(status = P2MapThresholdInfo.Status.DETECTED_DELETED.value) else it }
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

    // Member extension, usable only where an editor is in scope. It carries the stored userEdited
    // flag into userModified, so existing items keep their flag when the whole furniture list is
    // resent.
    fun P2MapFurnitureInfo.toCommandFurnitureV2(): EditMapV2Request.Furniture {
        return EditMapV2Request.Furniture(
            id = id,
            type = P2MapFurnitureInfo.FurnitureType.toStringValue(this.type),
            userModified = userEdited,
            geometry = this.geometry
        )
    }

    // A null map or null keepOutZoneInfo gives an empty list. Ids and order follow the stored
    // info, and every entry becomes a Rectangle.
    fun P2PersistentMap?.getV2KeepOutZones(): List<EditMapV2Request.KeepOutZones> {
        val keepOutZones = mutableListOf<EditMapV2Request.KeepOutZones>()
        this?.keepOutZoneInfo?.forEach { info ->
            keepOutZones.add(EditMapV2Request.KeepOutZones.Rectangle(id = info.id, polygon = info.geometry))
        }
        return keepOutZones
    }

    // Same conversion for no-mop zones: each becomes a NoMopZone with its stored id and polygon,
    // and a missing map or list gives an empty list.
    fun P2PersistentMap?.getV2NoMopZones(): List<EditMapV2Request.KeepOutZones> {
        val keepOutZones = mutableListOf<EditMapV2Request.KeepOutZones>()
        this?.noMopZoneInfo?.forEach { info ->
            keepOutZones.add(EditMapV2Request.KeepOutZones.NoMopZone(id = info.id, polygon = info.geometry))
        }
        return keepOutZones
    }

    // Each stored wall becomes a Linear entry with its id and line, in stored order; a missing map
    // or list gives an empty list.
    fun P2PersistentMap?.getV2VirtualWalls(): List<EditMapV2Request.KeepOutZones>{
        val virtualWalls = mutableListOf<EditMapV2Request.KeepOutZones>()
        this?.virtualWallInfo?.forEach { info ->
            virtualWalls.add(EditMapV2Request.KeepOutZones.Linear(id = info.id, lineString = info.geometry))
        }
        return virtualWalls
    }

    // Converts stored thresholds in order, with each status turned into its value; updateThreshold
    // relies on this order matching thresholdInfo.
    fun P2PersistentMap?.getThresholds(): List<EditMapV2Request.Threshold> {
        val thresholds = mutableListOf<EditMapV2Request.Threshold>()
        this?.thresholdInfo?.forEach { info ->
            thresholds.add(EditMapV2Request.Threshold(id = info.id, status = info.status.value, geometry = info.geometry))
        }
        return thresholds
    }
}
