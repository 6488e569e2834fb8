/*
 * Edits the keep out zones, no mop zones, virtual walls and clean zones of a persistent map. Each
 * public edit method first fetches the latest map through mapFetcher, then builds a V1 edit
 * command and returns whatever requestEditV1 returns. For the three virtual-wall kinds, the full
 * list is rebuilt from the fetched map in the order keep out, no mop, linear, edited in place, and
 * sent as one SetVirtualWalls command. Clean zones instead send a single PermanentArea, or a
 * delete by id. Exceptions thrown inside any edit method are caught and returned as
 * Result.failure, and the finally block logs the finish on every path.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI.MapUnpacker
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI.P2MapEditingError
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * httpClient and json satisfy P2MapAPIEditRequestor, and mapFetcher supplies both the latest map
 * and the unpacker. The default Json ignores unknown keys, so extra fields in a decoded payload
 * don't make decoding fail.
 */
class P2MapAPIZoneEditing(
    override val httpClient: HTTPClient,
    val mapFetcher: P2MapAPIFetching,
    override val json: Json = Json { ignoreUnknownKeys = true }
) : P2MapAPIEditRequestor, P2MapZoneEditing {
  // The class name is cut to ten characters, so the logger is named "irbt-data-P2MapAPIZo".
  private val logger: Logger =
      LoggerFactory.getLogger("irbt-data-" + P2MapAPIZoneEditing::class.java.simpleName.take(10))

  // Reads the unpacker from mapFetcher instead of building one, so this class and the fetcher use
  // the same instance.
  override val mapUnpacker: MapUnpacker = mapFetcher.mapUnpacker

  // region Keep Out Zones, No Mop Zones and Virtual Walls

  override suspend fun addKeepOutZone(
      mapId: String,
      geometry: Polygon
  ): Result<P2PersistentMap> {
    logger.info("Starting add keep out zone. mapId=$mapId geometry=$geometry")
    return try {
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrElse { return Result.failure(it) }
      // SetVirtualWalls carries the whole list. Keep out zones, no mop zones and linear walls are
      // all re-sent with the new entry appended. If the fetch fails, its failure is returned and
      // no request is sent.
      val latestVirtualWalls = (getKeepOutZones(latestMap) + getNoMopZones(latestMap) + getVirtualWalls(latestMap)).toMutableList()
      logger.debug("Latest map virtual walls: {}", latestVirtualWalls)
      // The id is chosen over all three kinds together, so a new keep out zone can't reuse the id
      // of a no mop zone or a linear wall.
      val newVirtualWallId = getNextVirtualWallID(latestVirtualWalls)
      // The new Rectangle is appended after all existing entries, so existing ids and order are
      // sent back unchanged.
      EditMapV1Request.VirtualWall.Rectangle(newVirtualWallId, geometry).also {
        logger.debug("Addition: {}", it)
        latestVirtualWalls.add(it)
      }
      val cmd = EditMapV1Request.Command.SetVirtualWalls(latestVirtualWalls)
      // The result of the edit request becomes this method's result; no local state is changed.
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished add keep out zone.")
    }
  }

  override suspend fun updateKeepOutZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap> {
    logger.info("Starting update keep out zone. mapId=$mapId id=$id geometry=$geometry")
    return try {
      // getOrNull drops the fetch error, so a failed fetch and a map with no keepOutZoneInfo both
      // come back as KeepOutZoneNotFound. The add methods, in contrast, return the fetch failure
      // itself.
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      val keepout = latestMap?.keepOutZoneInfo ?: return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
      // If the id is absent, nothing is sent, so an update can never create a new zone.
      if (keepout.none { it.id == id }) {
        logger.error("Unable to update keep out zone because id is not in current map.")
        return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
      }
      // The matching zone keeps its id and position and gets only the new polygon. No mop zones
      // and walls are appended from the same fetched map, so the other kinds are re-sent as they
      // were.
      val newKeepOutZones = keepout.map {
        EditMapV1Request.VirtualWall.Rectangle(
          id = it.id,
          polygon = if (it.id == id) geometry else it.geometry
        )
      } + getNoMopZones(latestMap) + getVirtualWalls(latestMap)
      logger.debug("Latest map virtual walls: {}", newKeepOutZones)
      val cmd = EditMapV1Request.Command.SetVirtualWalls(newKeepOutZones)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished update keep out zone.")
    }
  }

  override suspend fun deleteKeepOutZone(mapId: String, id: String): Result<P2PersistentMap> {
    logger.info("Starting delete keep out zone. mapId=$mapId id=$id")
    return try {
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      val keepout = latestMap?.keepOutZoneInfo ?: return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
      if (keepout.none { it.id == id }) {
        logger.error("Unable to delete keep out zone because id is not in current map.")
        return Result.failure(P2MapEditingError.KeepOutZoneNotFound())
      }
      // filter removes every entry with this id, including duplicates. All other keep out zones
      // are re-sent with their stored geometry.
      val newKeepOutZones = keepout.filter { it.id != id }.map {
        EditMapV1Request.VirtualWall.Rectangle(
          id = it.id,
          polygon = it.geometry
        )
      } + getNoMopZones(latestMap) + getVirtualWalls(latestMap)
      logger.debug("Latest map virtual walls: {}", newKeepOutZones)
      val cmd = EditMapV1Request.Command.SetVirtualWalls(newKeepOutZones)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished delete keep out zone.")
    }
  }

  override suspend fun addNoMopZone(
      mapId: String,
      geometry: Polygon
  ): Result<P2PersistentMap> {
    logger.info("Starting add no mop zone. mapId=$mapId geometry=$geometry")
    return try {
      // Follows the same path as addKeepOutZone, but the appended entry is a NoMopZone.
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrElse { return Result.failure(it) }
      val latestVirtualWalls = (getKeepOutZones(latestMap) + getNoMopZones(latestMap) + getVirtualWalls(latestMap)).toMutableList()
      logger.debug("Latest map virtual walls: {}", latestVirtualWalls)
      // The id is computed over all three kinds, for the same reason as in addKeepOutZone.
      val newVirtualWallId = getNextVirtualWallID(latestVirtualWalls)
      EditMapV1Request.VirtualWall.NoMopZone(newVirtualWallId, geometry).also {
        logger.debug("Addition: {}", it)
        latestVirtualWalls.add(it)
      }
      val cmd = EditMapV1Request.Command.SetVirtualWalls(latestVirtualWalls)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished add no mop zone.")
    }
  }

  override suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap> {
    logger.info("Starting update no mop zone. mapId=$mapId id=$id geometry=$geometry")
    return try {
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      // As in the keep out update, a fetch failure and a missing noMopZoneInfo both become
      // NoMopZoneNotFound.
      val nomop = latestMap?.noMopZoneInfo ?: return Result.failure(P2MapEditingError.NoMopZoneNotFound())
      if (nomop.none { it.id == id }) {
        logger.error("Unable to update no mop zone because id is not in current map.")
        return Result.failure(P2MapEditingError.NoMopZoneNotFound())
      }
      val newNoMopZones = nomop.map {
        EditMapV1Request.VirtualWall.NoMopZone(
          id = it.id,
          polygon = if (it.id == id) geometry else it.geometry
        )
      }
      // Keep out zones stay first in the list and linear walls last, matching the order the add
      // methods send.
      val newVirtualWalls = getKeepOutZones(latestMap) + newNoMopZones + getVirtualWalls(latestMap)
      logger.debug("Latest map virtual walls: {}", newVirtualWalls)
      val cmd = EditMapV1Request.Command.SetVirtualWalls(newVirtualWalls)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished update no mop zone.")
    }
  }

  override suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap> {
    logger.info("Starting delete no mop zone. mapId=$mapId id=$id")
    return try {
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      val nomop = latestMap?.noMopZoneInfo ?: return Result.failure(P2MapEditingError.NoMopZoneNotFound())
      if (nomop.none { it.id == id }) {
        logger.error("Unable to delete no mop zone because id is not in current map.")
        return Result.failure(P2MapEditingError.NoMopZoneNotFound())
      }
      // Drops every no mop zone with this id and rebuilds the rest from their stored polygons.
      val newNoMopZones = nomop.filter { it.id != id }.map {
        EditMapV1Request.VirtualWall.NoMopZone(
          id = it.id,
          polygon = it.geometry
        )
      }
      val newVirtualWalls = getKeepOutZones(latestMap) + newNoMopZones + getVirtualWalls(latestMap)
      logger.debug("Latest map virtual walls: {}", newVirtualWalls)
      val cmd = EditMapV1Request.Command.SetVirtualWalls(newVirtualWalls)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished delete no mop zone.")
    }
  }

  override suspend fun addVirtualWall(
      mapId: String,
      geometry: LineString
  ): Result<P2PersistentMap> {
    logger.info("Starting add virtual wall. mapId=$mapId geometry=$geometry")
    return try {
      // A linear wall needs exactly two distinct points. For example, three coordinates, or the
      // same point given twice, fail with InvalidVirtualWall before any fetch is made.
      if (geometry.coordinates.size != 2 || geometry.coordinates[0] == geometry.coordinates[1]) {
        logger.error("Unable to add virtual wall with geometry: $geometry")
        return Result.failure(P2MapEditingError.InvalidVirtualWall())
      }
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrElse { return Result.failure(it) }
      val latestVirtualWalls = (getKeepOutZones(latestMap) + getNoMopZones(latestMap) + getVirtualWalls(latestMap)).toMutableList()
      logger.debug("Latest map virtual walls: {}", latestVirtualWalls)
      val newVirtualWallId = getNextVirtualWallID(latestVirtualWalls)
      // The first coordinate is the start point and the second is the end point.
      EditMapV1Request.VirtualWall.Linear(newVirtualWallId, geometry.coordinates[0], geometry.coordinates[1]).also {
        logger.debug("Addition: {}", it)
        latestVirtualWalls.add(it)
      }
      val cmd = EditMapV1Request.Command.SetVirtualWalls(latestVirtualWalls)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished add virtual wall.")
    }
  }

  override suspend fun updateVirtualWall(mapId: String, id: String, geometry: LineString): Result<P2PersistentMap> {
    logger.info("Starting update virtual wall. mapId=$mapId id=$id geometry=$geometry")
    return try {
      // Runs the same two-point check as addVirtualWall before fetching, so a bad line never costs
      // a network call.
      if (geometry.coordinates.size != 2 || geometry.coordinates[0] == geometry.coordinates[1]) {
        logger.error("Unable to update virtual wall with geometry: $geometry")
        return Result.failure(P2MapEditingError.InvalidVirtualWall())
      }
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      // A fetch failure and a missing virtualWallInfo both become VirtualWallNotFound.
      val virtualWall = latestMap?.virtualWallInfo ?: return Result.failure(P2MapEditingError.VirtualWallNotFound())
      if (virtualWall.none { it.id == id }) {
        logger.error("Unable to update virtual wall because id is not in current map.")
        return Result.failure(P2MapEditingError.VirtualWallNotFound())
      }
      val newVirtualWalls = virtualWall.map {
        // Only the matching wall takes the new line. The others are rebuilt from their stored
        // geometry, so a stored wall with fewer than two coordinates throws here, and the throw is
        // returned as a failure by the catch.
        val line = if (it.id == id) geometry else it.geometry
        EditMapV1Request.VirtualWall.Linear(
          it.id,
          // start point and end point
          line.coordinates[0],
          line.coordinates[1]
        )
      }
      val allVirtualWalls = getKeepOutZones(latestMap) + getNoMopZones(latestMap) + newVirtualWalls
      logger.debug("Latest map virtual walls: {}", allVirtualWalls)
      val cmd = EditMapV1Request.Command.SetVirtualWalls(allVirtualWalls)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished update virtual wall.")
    }
  }

  override suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap> {
    logger.info("Starting delete virtual wall. mapId=$mapId id=$id")
    return try {
      val latestMap = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      val virtualWall = latestMap?.virtualWallInfo ?: return Result.failure(P2MapEditingError.VirtualWallNotFound())
      if (virtualWall.none { it.id == id }) {
        logger.error("Unable to delete virtual wall because id is not in current map.")
        return Result.failure(P2MapEditingError.VirtualWallNotFound())
      }
      // Unlike the update, delete doesn't check geometry. The remaining walls are rebuilt from
      // their first two stored coordinates.
      val newVirtualWalls = virtualWall.filter { it.id != id }.map {
        EditMapV1Request.VirtualWall.Linear(
          it.id,
          it.geometry.coordinates[0],
          it.geometry.coordinates[1]
        )
      }
      val allVirtualWalls = getKeepOutZones(latestMap) + getNoMopZones(latestMap) + newVirtualWalls
      val cmd = EditMapV1Request.Command.SetVirtualWalls(allVirtualWalls)
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished delete virtual wall.")
    }
  }

  // endregion

  // region Clean Zones

  override suspend fun addCleanZone(
      mapId: String,
      name: String,
      geometry: Polygon
  ): Result<P2PersistentMap> {
    logger.info("Starting add clean zone. mapId=$mapId name=$name geometry=$geometry")
    return try {
      // On a failed fetch, the fetch's own failure is returned.
      val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrElse { return Result.failure(it) }
      // Throws IllegalStateException when 100..139 are all taken. The catch below turns that into
      // Result.failure.
      val newId = getCleanZoneID(map)
      val area = EditMapV1Request.PermanentArea(newId, name, geometry).also {
        logger.debug("Addition: {}", it)
      }
      // Unlike the virtual-wall methods, the command carries only the new area, not the map's
      // existing clean zones.
      val cmd = EditMapV1Request.Command.SetPermanentAreas(listOf(area))
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished add clean zone.")
    }
  }

  override suspend fun updateCleanZone(mapId: String, id: String, name: String, geometry: Polygon): Result<P2PersistentMap> {
    logger.info("Starting update clean zone. mapId=$mapId id=$id name=$name geometry=$geometry")
    return try {
      val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      val cleanZones = map?.cleanZoneInfo ?: return Result.failure(P2MapEditingError.CleanZoneNotFound())
      if (cleanZones.none { it.id == id }) {
        logger.error("Unable to update clean zone. It is not in current map.")
        return Result.failure(P2MapEditingError.CleanZoneNotFound())
      }
      // Sends one area with the caller's id, name and geometry; the stored name and polygon of
      // that zone are not read.
      val newArea = EditMapV1Request.PermanentArea(id, name, geometry)
      val update = EditMapV1Request.Command.SetPermanentAreas(listOf(newArea))
      requestEditV1(mapId, update)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished update clean zone.")
    }
  }

  override suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> {
    logger.info("Starting delete clean zone. mapId=$mapId id=$id")
    return try {
      val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
      val cleanZones = map?.cleanZoneInfo ?: return Result.failure(P2MapEditingError.CleanZoneNotFound())
      if (cleanZones.none { it.id == id }) {
        logger.error("Unable to delete clean zone. It is not in current map.")
        return Result.failure(P2MapEditingError.CleanZoneNotFound())
      }
      // Removal is by id alone, once the id has been confirmed to be in the fetched map.
      val cmd = EditMapV1Request.Command.DeletePermanentAreas(listOf(id))
      requestEditV1(mapId, cmd)
    } catch (err: Exception) {
      Result.failure(err)
    } finally {
      logger.info("Finished delete clean zone.")
    }
  }

  // endregion

  // region Helper Functions

  fun getKeepOutZones(map: P2PersistentMap?): List<EditMapV1Request.VirtualWall> {
    // A null map or a null keepOutZoneInfo yields an empty list, so callers can concatenate
    // without null checks.
    return map?.keepOutZoneInfo.orEmpty().map {
      EditMapV1Request.VirtualWall.Rectangle(
        id = it.id,
        polygon = it.geometry
      )
    }
  }

  // Maps each stored no mop zone to the request type, keeping its id and polygon; a null map gives
  // an empty list.
  fun getNoMopZones(map: P2PersistentMap?): List<EditMapV1Request.VirtualWall> {
    return map?.noMopZoneInfo.orEmpty().map {
      EditMapV1Request.VirtualWall.NoMopZone(
        id = it.id,
        polygon = it.geometry
      )
    }
  }

  // Uses only the first two coordinates of each stored line, and indexing throws if a line has
  // fewer than two.
  fun getVirtualWalls(map: P2PersistentMap?): List<EditMapV1Request.VirtualWall> {
    return map?.virtualWallInfo.orEmpty().map {
      EditMapV1Request.VirtualWall.Linear(
        it.id,
        // start point and end point
        it.geometry.coordinates[0],
        it.geometry.coordinates[1]
      )
    }
  }

  // Builds an id that no entry in the list holds numerically. Ids that don't parse as an unsigned
  // integer are ignored. Starting at 100, it skips ids below the candidate and walks the sorted ids
  // while each one equals the candidate. For ids {"100", "101", "103", "abc"} it returns "102", and for an empty list it
  // returns "100".
  fun getNextVirtualWallID(virtualWalls: List<EditMapV1Request.VirtualWall>): String {
    val ids = virtualWalls.map {
      // Any VirtualWall subtype other than the three listed gives a null id, which filterNotNull
      // drops below.
      when (it) {
        is EditMapV1Request.VirtualWall.Rectangle -> it.id
        is EditMapV1Request.VirtualWall.NoMopZone -> it.id
        is EditMapV1Request.VirtualWall.Linear -> it.id
        else -> null
      }
    }.map {
      // toUIntOrNull returns null for ids that are negative, have signs or letters, or exceed the
      // UInt range, so those ids never block a candidate.
      it?.toUIntOrNull()
    }.filterNotNull().toSortedSet()
    var newId = 100u
    for (id in ids) {
      // Because the set is sorted, once an id passes the candidate, no later id can equal it.
      if (id > newId) break
      if (id == newId) newId++
    }
    return newId.toString()
  }

  // Picks the lowest unused string id in 100..139, which gives 40 slots. For example, existing ids
  // {"100", "101", "abc"} give "102".
  private fun getCleanZoneID(map: P2PersistentMap?): String {
    // A null map or a null cleanZoneInfo gives an empty set, so the first id, "100", is returned.
    val ids = map?.cleanZoneInfo?.map { it.id }?.toSet().orEmpty()
    // Ids are compared as strings, so a stored "0100" doesn't block "100".
    val newId = (100..139).firstOrNull { !ids.contains(it.toString()) }
    return newId?.toString() ?: throw IllegalStateException("No clean zone id left in 100..139")
  }

  // endregion
}
