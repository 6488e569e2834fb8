/*
 * Simulates map editing with sample data and fixed delays: each edit launches a coroutine in the
 * view model scope, waits, then rewrites state flows that screens observe. Map geometry goes into
 * mapDetailsProviding, name and orientation into mapMetadataProviding, and robot details into
 * assetData. The map and metadata setters connect these: assigning either republishes the derived
 * models, so update() only has to assign sample data. Zone and wall edits copy the current list,
 * change the copy and publish it. Because the class is abstract, room naming, room type, furniture
 * and threshold members are left to subclasses.
 */
package com.ixvetix.home.mapEdit.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvetix.home.mapEdit.utils.borderModel
import com.ixvetix.home.mapEdit.utils.dockModels
import com.ixvetix.home.mapEdit.utils.roomEditingModels
import com.ixvetix.home.mapEdit.utils.virtualWallEditingModels
import com.ixvetix.home.previewContent.sampleData.P2PersistentMapSamples
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Geometry.Polygon

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant

private const val LOG_TAG = "MapEditingMock"

abstract class MapEditingMock() : ViewModel(), MapEditing {

    /**
     * Holds the geometry-derived models for the map. The map setter and the zone and wall methods
     * write to it, and it is exposed read-only below.
     */
    private val _mapDetailsProviding = MutableStateFlow(MapDetailsProviding())
    val mapDetailsProviding: StateFlow<MapDetailsProviding> =
        _mapDetailsProviding.asStateFlow()

    /**
     * Only update() writes this, and it sets only the asset name.
     */
    private val _assetData = MutableStateFlow(MapEditAssetData())
    val assetData: StateFlow<MapEditAssetData> = _assetData.asStateFlow()

    /**
     * Both values are in milliseconds: shortDelay applies to metadata changes and update(), and
     * mapEditDelay to geometry edits, which therefore take twice as long to appear.
     */
    private val shortDelay = 1000L
    private val mapEditDelay = 2000L

    private var mapId: String? = null

    /**
     * Assigns through the map and metadata setters, so non-null arguments are published before the
     * sample values overwrite them. The flows already exist here because the primary constructor
     * runs every property initializer before this body.
     */
    constructor(mapId: String, map: P2PersistentMap? = null, metadata: P2MapMetadata? = null) : this() {
        this.mapId = mapId
        this.map = map
        this.metadata = metadata

        // The given map and metadata are replaced by sample data
        this.map = P2PersistentMapSamples().first()
        this.metadata = P2MapMetadata("id", "version", null, null, Instant.parse("2025-01-01T00:00:00Z"))
    }

    /**
     * A non-null map replaces border, docks, rooms and virtual walls in the details flow and keeps
     * any zones already there. Null clears the field but leaves the flow as it was.
     */
    protected open var map: P2PersistentMap? = null
        set(value) {
            value?.let { map ->
                _mapDetailsProviding.update { current ->
                    current.copy(
                        border = map.borderModel(),
                        docks = map.dockModels(),
                        rooms = map.roomEditingModels(),
                        virtualWalls = map.virtualWallEditingModels()
                    )
                }
            }
            field = value
        }

    private val _mapMetadataProviding = MutableStateFlow(MapMetadataProviding())
    val mapMetadataProviding: StateFlow<MapMetadataProviding> =
        _mapMetadataProviding.asStateFlow()

    /**
     * Follows the same pattern as map: a non-null value copies its name and orientation into the
     * metadata flow, and null changes only the backing field.
     */
    private var metadata: P2MapMetadata? = null
        set(value) {
            value?.let { metadata ->
                _mapMetadataProviding.update { current ->
                    current.copy(
                        name = metadata.name,
                        userPreferredDisplayOrientation = metadata.orientation
                    )
                }
            }
            field = value
        }

    /**
     * Returns as soon as the coroutine is launched, and observers see the sample data about one
     * second later. The map and metadata are assigned before mapShouldBeEditable becomes true, so
     * the geometry is already published when the map is reported editable.
     */
    override suspend fun update() {
        viewModelScope.launch {
            delay(shortDelay)

            metadata = P2MapMetadata("id", "version", null, null, Instant.parse("2025-01-01T00:00:00Z"))
            map = P2PersistentMapSamples().first()
            _mapMetadataProviding.update { current -> current.copy(mapShouldBeEditable = true) }
            _assetData.update { current -> current.copy(assetName = "Mock Robot") }
        }
    }

    /**
     * Only sets mapShouldBeEditable to false after the short delay. The map, metadata and geometry
     * stay published.
     */
    suspend override fun delete() {
        viewModelScope.launch {
            delay(shortDelay)
            _mapMetadataProviding.update { current ->
                current.copy(
                    mapShouldBeEditable = false
                )
            }
        }
    }

    /**
     * Changes only the flow, not the stored metadata object. A later metadata assignment, such as
     * the one in update(), puts the old name back.
     */
    override suspend fun setMapName(name: String) {
        viewModelScope.launch {
            delay(shortDelay)
            _mapMetadataProviding.update { current ->
                current.copy(
                    name = name
                )
            }
        }
    }

    /**
     * Like setMapName, this changes only the flow, so the next metadata assignment overwrites the
     * orientation.
     */
    override suspend fun setMapOrientation(orientation: Double) {
        viewModelScope.launch {
            delay(shortDelay)
            _mapMetadataProviding.update { current ->
                current.copy(
                    userPreferredDisplayOrientation = orientation
                )
            }
        }
    }

    override suspend fun splitRoom(roomId: String, along: LineString) {
        viewModelScope.launch {
            delay(mapEditDelay)
            mapDetailsProviding.value.rooms?.firstOrNull { room -> room.id == roomId }
                ?.geometry?.let { _ ->
                    // do nothing
                }
        }
    }

    override suspend fun mergeRooms(roomIds: List<String>) {
        viewModelScope.launch {
            delay(mapEditDelay)
            mapDetailsProviding.value.rooms?.filter { room -> room.id in roomIds }
                ?.let {
                    if (it.size < 2) return@launch
                } ?: return@launch
        }
    }

    /**
     * If no clean zone list has been published yet, the safe calls skip the add, null is written
     * back, and the zone is dropped. Otherwise the new zone is appended to a copy and the copy is
     * published. Its id is the decimal string of a random Int, for example "-815270432".
     */
    override suspend fun addCleanZone(name: String, geometry: Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            // Working on a copy leaves the published list untouched until the new list replaces it
            // in one step.
            val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
            cleanZones?.add(CleanZoneModel(Random.nextInt().toString(), name, geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    cleanZones = cleanZones
                )
            }
        }
    }

    /**
     * Works as remove then add: the zone gets a fresh random id and moves to the end of the list,
     * so the old id matches nothing afterwards. An id that matches nothing turns this into a plain
     * add.
     */
    override suspend fun updateCleanZone(id: String, name: String, geometry: Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
            cleanZones?.removeIf { it.id == id }
            cleanZones?.add(CleanZoneModel(Random.nextInt().toString(), name, geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    cleanZones = cleanZones
                )
            }
        }
    }

    /**
     * An unknown id removes nothing, but the unchanged copy is still published.
     */
    override suspend fun deleteCleanZone(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
            cleanZones?.removeIf { it.id == id }
            _mapDetailsProviding.update { current ->
                current.copy(
                    cleanZones = cleanZones
                )
            }
        }
    }

    /**
     * Keep-out zones, no-mop zones and virtual walls below use the same copy, change and publish
     * steps as clean zones, with the same handling of a null list and of new ids.
     */
    override suspend fun addKeepOutZone(geometry: Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
            keepOutZones?.add(KeepOutZoneModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    keepOutZones = keepOutZones
                )
            }
        }
    }

    /**
     * As with clean zones, the updated zone comes back under a new random id at the end of the
     * list.
     */
    override suspend fun updateKeepOutZone(id: String, geometry: Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
            keepOutZones?.removeIf { it.id == id }
            keepOutZones?.add(KeepOutZoneModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    keepOutZones = keepOutZones
                )
            }
        }
    }

    override suspend fun deleteKeepOutZone(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
            keepOutZones?.removeIf { it.id == id }
            _mapDetailsProviding.update { current ->
                current.copy(
                    keepOutZones = keepOutZones
                )
            }
        }
    }

    override suspend fun addNoMopZone(geometry: Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
            noMopZones?.add(NoMopZoneModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    noMopZones = noMopZones
                )
            }
        }
    }

    override suspend fun updateNoMopZone(id: String, geometry: Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
            noMopZones?.removeIf { it.id == id }
            noMopZones?.add(NoMopZoneModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    noMopZones = noMopZones
                )
            }
        }
    }

    override suspend fun deleteNoMopZone(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
            noMopZones?.removeIf { it.id == id }
            _mapDetailsProviding.update { current ->
                current.copy(
                    noMopZones = noMopZones
                )
            }
        }
    }

    /**
     * A later map assignment, such as another update(), replaces this list with the map's own
     * walls and loses walls added or changed here; zone lists are not touched by that setter.
     */
    override suspend fun addVirtualWall(geometry: LineString) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()
            virtualWalls?.add(VirtualWallModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    virtualWalls = virtualWalls
                )
            }
        }
    }

    override suspend fun updateVirtualWall(id: String, geometry: LineString) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()
            virtualWalls?.removeIf { it.id == id }
            virtualWalls?.add(VirtualWallModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { current ->
                current.copy(
                    virtualWalls = virtualWalls
                )
            }
        }
    }

    override suspend fun deleteVirtualWall(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()
            virtualWalls?.removeIf { it.id == id }
            _mapDetailsProviding.update { current ->
                current.copy(
                    virtualWalls = virtualWalls
                )
            }
        }
    }
}
