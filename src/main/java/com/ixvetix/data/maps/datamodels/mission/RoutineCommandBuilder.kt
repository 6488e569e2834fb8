package com.ixvetix.data.maps.datamodels.mission

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.CommandPolygon
import com.ixvetix.data.missioncommand.datamodels.CommandPolygonMetadata
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.OperatingModeBitmask
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.irobotdata.maps.domainmodels.geometry.SpotGeometry

/**
 * Builds the [RoutineCommand] sent to an asset. Each setter returns the builder; regions are kept
 * in the order they are added.
 */
class RoutineCommandBuilder(
    private val type: CommandType,
    private val assetId: String?,
    private var params: CommandParams?
) {
    /**
     * A dock command (empty bin, pad wash, ...) carries no params.
     */
    constructor(dockCommand: CommandType, assetId: String) : this(dockCommand, assetId, null)

    private var ordered = 0
    private var mapId: String? = null
    private var mapVersionId: String? = null
    private var favoriteId: String? = null
    private var spotGeometry: SpotGeometry? = null
    private val regions = mutableListOf<Region>()
    private val polygons = mutableListOf<CommandPolygon>()

    fun setOrdered(ordered: Boolean) = apply { this.ordered = if (ordered) 1 else 0 }

    fun setMapId(mapId: String?) = apply { this.mapId = mapId }

    fun setMapVersionId(mapVersionId: String?) = apply { this.mapVersionId = mapVersionId }

    fun setSpotGeometry(spotGeometry: SpotGeometry?) = apply { this.spotGeometry = spotGeometry }

    fun setRoutineType(routineType: RoutineTypeParam?) = updateParams { it.copy(routineType = routineType) }

    /**
     * true sends heatedWater 1, false sends 0, and null leaves the params unchanged.
     */
    fun setHotWater(hotWater: Boolean?) =
        if (hotWater == null) this else updateParams { it.copy(heatedWater = if (hotWater) 1 else 0) }

    fun setOperationMode(mode: OperatingModeBitmask?) =
        if (mode == null) this else updateParams { it.copy(operatingMode = mode) }

    /**
     * A schedule run with the smart profile lets the asset pick its params (adaptive cleaning).
     */
    fun setScheduleSmartProfile(smart: Boolean) =
        if (smart) updateParams { it.copy(adaptiveCleaning = true) } else this

    /**
     * Replays a saved favorite: its id goes with the command, and the routine fields of its first
     * command fill those not set here.
     */
    fun setFromFavorite(favoriteId: String?, favoriteCommands: List<RoutineCommand>?) = apply {
        this.favoriteId = favoriteId
        favoriteCommands?.firstOrNull()?.params?.let { favoriteParams ->
            params = (params ?: CommandParams()).fillBlanksWith(favoriteParams.onlyNonUserModifiableParams())
        }
    }

    fun addRoomRegion(region: Region) = apply { regions.add(region.copy(type = RegionType.RID)) }

    fun addZoneRegion(region: Region) = apply { regions.add(region.copy(type = RegionType.ZID)) }

    /**
     * Cleans around a piece of furniture: the region points at a polygon of the same id, whose
     * metadata names the furniture.
     */
    fun addAdhocRegion(id: String, params: CommandParams?, polygon: List<List<Double>>) = apply {
        regions.add(Region(id = id, type = RegionType.TID, params = params))
        polygons.add(CommandPolygon(id, polygon, id.toIntOrNull()?.let { CommandPolygonMetadata(it) }))
    }

    fun build(): RoutineCommand =
        RoutineCommand(
            type = type,
            assetId = assetId,
            mapId = mapId,
            ordered = ordered,
            idMultipolys = polygons.toList().ifEmpty { null },
            params = params,
            regions = regions.toList().ifEmpty { null },
            pmapVersionId = mapVersionId,
            spotGeometry = spotGeometry,
            favoriteId = favoriteId
        )

    private fun updateParams(change: (CommandParams) -> CommandParams) = apply {
        params = change(params ?: CommandParams())
    }
}
