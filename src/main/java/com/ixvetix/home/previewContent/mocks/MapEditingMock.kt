/*
 * Simulates map editing for previews: a ViewModel that implements MapEditing by holding two state
 * flows, one for map details and one for map metadata, and changing them after fixed delays.
 * Assigning map or metadata refreshes the matching flow through custom setters, and the init block
 * seeds both from sample data. Most edit methods launch a coroutine in viewModelScope, wait, copy
 * the current list out of the details flow, change the copy and publish it. Callers therefore
 * return at once, and observers see the change later.
 */
package com.ixvetix.home.previewContent.mocks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditing
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.VirtualWallModel
import com.ixvetix.home.mapEdit.utils.borderModel
import com.ixvetix.home.mapEdit.utils.dockModels
import com.ixvetix.home.mapEdit.utils.roomEditingModels
import com.ixvetix.home.mapEdit.utils.virtualWallEditingModels
import com.ixvetix.home.previewContent.sampleData.P2PersistentMapSamples
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant

val LOG_TAG: String = "MapEditingMock"

abstract class MapEditingMock(
    mapId: String,
    map: P2PersistentMap? = null,
    metadata: P2MapMetadata? = null
) : ViewModel(), MapEditing {

    /**
     * Internal so that same-module code, such as the extension functions in this package, can
     * publish into it; outside readers get the read-only view below.
     */
    internal val _mapDetailsProviding = MutableStateFlow(MapDetailsProviding())
    val mapDetailsProviding = _mapDetailsProviding.asStateFlow()

    internal val _mapMetadataProviding = MutableStateFlow(MapMetadataProviding())
    val mapMetadataProviding = _mapMetadataProviding.asStateFlow()

    /**
     * Delays in milliseconds: one second for name, orientation and update, two seconds for
     * geometry edits and delete.
     */
    internal val shortDelay = 1000L
    internal val mapEditDelay = 2000L

    private var mapId : String = mapId
    /**
     * Setting a non-null map rebuilds rooms, virtual walls, docks and border in the details flow,
     * while zone lists keep their values; setting null stores null and leaves the flow as it was.
     */
    internal var map: P2PersistentMap? = null
        set(value) {
            value?.let { safeMap ->
                _mapDetailsProviding.update {
                    it.copy(
                        rooms = safeMap.roomEditingModels(),
                        virtualWalls = safeMap.virtualWallEditingModels(),
                        docks = safeMap.dockModels(),
                        border = safeMap?.borderModel()
                    )
                }
            }

            field = value
        }

    /**
     * A non-null value copies only its name and orientation into the metadata flow; null is stored
     * without touching the flow.
     */
    internal var metadata: P2MapMetadata? = null
        set(value) {
            value?.let { safeMetadata ->
                _mapMetadataProviding.update {
                    it.copy(
                        name = safeMetadata.name,
                        userPreferredDisplayOrientation = safeMetadata.orientation
                    )
                }
            }

            field = value
        }
    /**
     * Must stay below the flow and backing-field declarations, because initializers run in order:
     * placed earlier, the setters would hit uninitialized flows and the later "= null"
     * initializers would wipe the fields.
     */
    init {
        this.map = map
        this.metadata = metadata
        // Preview data replaces whatever was passed in
        this.map = P2PersistentMapSamples().first()
        // Only the name and orientation of this metadata reach the flow, through the setter.
        this.metadata = P2MapMetadata(
            "id",
            "version",
            createdAt = Instant.parse("2025-01-01T00:00:00Z")
        )
    }

    override suspend fun setMapName(name: String) {
        // Launching means this suspend call finishes before the change; the new name appears about
        // shortDelay later, and two quick calls publish in the order their delays end.
        viewModelScope.launch {
            delay(shortDelay)
            _mapMetadataProviding.update { it.copy(name = name) }
        }
    }

    /**
     * Same launch-and-delay pattern as setMapName, writing userPreferredDisplayOrientation
     * instead.
     */
    override suspend fun setMapOrientation(orientation: Double) {
        viewModelScope.launch {
            delay(shortDelay)
            _mapMetadataProviding.update { it.copy(userPreferredDisplayOrientation = orientation) }
        }
    }

    /**
     * After the delay the room list is rebuilt from the stored map and republished; with map null
     * nothing is published.
     */
    override suspend fun splitRoom(roomId: String, along: Geometry.LineString) {
        viewModelScope.launch {
            delay(mapEditDelay)
            map?.let { map ->
                val updatedMap = map.roomEditingModels()
                _mapDetailsProviding.update { it.copy(rooms = updatedMap) }
            }
        }
    }

    /**
     * Works like splitRoom: the rooms are re-derived from the stored map after mapEditDelay.
     */
    override suspend fun mergeRooms(roomIds: List<String>) {
        viewModelScope.launch {
            delay(mapEditDelay)
            map?.let { map ->
                val updatedMap = map.roomEditingModels()
                _mapDetailsProviding.update { it.copy(rooms = updatedMap) }
            }
        }
    }

    override suspend fun addVirtualWall(geometry: Geometry.LineString) {
        viewModelScope.launch {
            delay(mapEditDelay)
            // A null walls list stays null through the safe calls and is published as null, so no
            // wall is added; otherwise the new wall gets a random Int as its id, which may be
            // negative, e.g. "-42".
            val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()
            virtualWalls?.add(VirtualWallModel(
                id = Random.nextInt().toString(),
                geometry = geometry
            ))
            _mapDetailsProviding.update { it.copy(virtualWalls = virtualWalls) }
        }
    }

    override suspend fun deleteVirtualWall(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()
            // Removes every wall with that id; an unknown id republishes an equal list.
            virtualWalls?.removeAll { it.id == id }
            _mapDetailsProviding.update { it.copy(virtualWalls = virtualWalls) }
        }
    }

    override suspend fun updateVirtualWall(id: String, geometry: Geometry.LineString) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()
            // Every wall with a matching id gets the new geometry.
            virtualWalls?.replaceAll { if (it.id == id) VirtualWallModel(id, geometry) else it }
            _mapDetailsProviding.update { it.copy(virtualWalls = virtualWalls) }
        }
    }
    override suspend fun addCleanZone(name: String, geometry: Geometry.Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            // Same pattern as addVirtualWall: a null list stays null, and the new zone's id is a
            // random Int as text.
            val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
            cleanZones?.add(CleanZoneModel(Random.nextInt().toString(), name, geometry))
            _mapDetailsProviding.update { it.copy(cleanZones = cleanZones) }
        }
    }

    override suspend fun deleteCleanZone(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
            cleanZones?.removeAll { it.id == id }
            _mapDetailsProviding.update { it.copy(cleanZones = cleanZones) }
        }
    }

    override suspend fun updateCleanZone(id: String, name: String, geometry: Geometry.Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
            // Keeps each matching zone's id and list position, replacing only its name and
            // geometry.
            cleanZones?.replaceAll { if (it.id == id) CleanZoneModel(id, name, geometry) else it }
            _mapDetailsProviding.update { it.copy(cleanZones = cleanZones) }
        }
    }

    override suspend fun addKeepOutZone(geometry: Geometry.Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
            // Keep-out zones follow the clean-zone pattern, without a name.
            keepOutZones?.add(KeepOutZoneModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { it.copy(keepOutZones = keepOutZones) }
        }
    }

    override suspend fun deleteKeepOutZone(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
            keepOutZones?.removeAll { it.id == id }
            _mapDetailsProviding.update { it.copy(keepOutZones = keepOutZones) }
        }
    }

    override suspend fun updateKeepOutZone(id: String, geometry: Geometry.Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
            // Replacement keeps the id and position of every matching zone.
            keepOutZones?.replaceAll { if (it.id == id) KeepOutZoneModel(id, geometry) else it }
            _mapDetailsProviding.update { it.copy(keepOutZones = keepOutZones) }
        }
    }

    override suspend fun addNoMopZone(geometry: Geometry.Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
            // No-mop zones use the same add, delete and replace steps as keep-out zones.
            noMopZones?.add(NoMopZoneModel(Random.nextInt().toString(), geometry))
            _mapDetailsProviding.update { it.copy(noMopZones = noMopZones) }
        }
    }

    override suspend fun deleteNoMopZone(id: String) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
            noMopZones?.removeAll { it.id == id }
            _mapDetailsProviding.update { it.copy(noMopZones = noMopZones) }
        }
    }

    override suspend fun updateNoMopZone(id: String, geometry: Geometry.Polygon) {
        viewModelScope.launch {
            delay(mapEditDelay)
            val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
            noMopZones?.replaceAll { if (it.id == id) NoMopZoneModel(id, geometry) else it }
            _mapDetailsProviding.update { it.copy(noMopZones = noMopZones) }
        }
    }

    override suspend fun delete() {
        viewModelScope.launch {
            delay(mapEditDelay)
            // Resets only the details flow to defaults; the metadata flow and the stored map field
            // keep their values.
            _mapDetailsProviding.value = MapDetailsProviding()
        }
    }

    override suspend fun update() {
        // Unlike the launch-based methods, this suspends the caller for shortDelay itself and
        // changes no state.
        coroutineScope {
            delay(shortDelay)
        }
    }
}
