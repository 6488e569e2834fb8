package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.RoutineCommandBuilder
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.routinebuilder.RoutineRoomModel
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.screens.util.RegionsDirtyState

object RecommendedRoutinesBuilder {
    private fun makeFavorite(
        profileAndMode: ProfileAndMode,
        regions: List<RoutineRoomModel>,
        asset: AssetViewData,
        mapData: RoutineMapData,
        isDefault: Boolean,
    ): Favorite {
        val (profile, mode, type) = profileAndMode
        val rooms = regions
            .map {
                // A room whose uiType has no profile params ends up with null params, so it gets
                // no mode.
                it.copy(
                    data = it.data.copy(
                        params = profile
                            .params(it.data.uiType())
                            ?.copy(operatingMode = mode.mask)
                    )
                )
            }
        // Common params only get the mode overridden when they already carry one
        val commonParams = profile.params(RegionUiType.COMMON_KEY)?.let { p ->
            p.operatingMode?.let { p.copy(operatingMode = mode.mask) }
                ?: p
        }
        // Ordered, so the rooms run in the order they are added below.
        val commandBuilder = RoutineCommandBuilder(
            CommandType.START,
            asset.id(),
            commonParams
        ).setOrdered(true)
            .setMapId(mapData.p2MapData.identifier.id)
            .setMapVersionId(mapData.p2MapData.identifier.version)
            .setRoutineType(
                when (type) {
                    QuickStartRoutineType.Recommendation -> RoutineTypeParam.CLEAN_DIRTY
                    QuickStartRoutineType.Defaults -> RoutineTypeParam.CLEAN_ALL
                }
            )
        rooms.forEach {
            commandBuilder.addRoomRegion(it.data)
        }

        // The whole command is serialized and logged, so the log shows every room's params.
        val command = RoutineCommand.toJson(commandBuilder.build())

        log("Creating quick routine for asset: ${asset.sku()}, type: $type, mode: $mode, profile: ${profile.javaClass.simpleName}, command: $command")

        // The trailing timestamp is epoch seconds as a string, for example 12_345 ms gives "12".
        return Favorite(
            "-1",
            "",
            "#FFFFFF",
            0,
            isDefault,
            false,
            true,
            false,
            "${System.currentTimeMillis() / 1000}",
            order = "series",
            commandDefs = listOf(command)
        )
    }

    /**
     * Only Room regions are used, and every entry is marked as a default.
     */
    fun makeDefaults(
        asset: AssetViewData,
        mapData: RoutineMapData,
        statusV2: RobotStatusV2,
    ) = mapData.regions
            .filter { it.data.uiType() is RegionUiType.Room }
            .let { rooms ->
                getDefaults(
                    asset,
                    mapData.cleaningProfiles,
                    statusV2.isPadAttached,
                    statusV2.isPadRelevant
                ).map {
                    RoutineElementData.FromFavorite(
                        makeFavorite(it, rooms, asset, mapData, true),
                        it.profile,
                        it.mode,
                        mapData
                    )
                }
            }

    fun makeCleanDirtyRecommendation(
        asset: AssetViewData,
        dirtyState: RegionsDirtyState.Ready,
        mapData: RoutineMapData,
        statusV2: RobotStatusV2,
    ) = mapData.regions.filter {
        val regionUiType = it.data.uiType()
        // Only rooms that dirtyState marks dirty get into the recommendation.
        regionUiType is RegionUiType.Room && dirtyState.isDirty(regionUiType)
    }.let { rooms ->
        getRecommendation(
            asset,
            mapData.cleaningProfiles,
            rooms,
            statusV2
        )?.let {
            // A recommendation is dropped when no room is dirty or ddAutomation isn't 1, and a
            // null one also yields an empty list.
            if (rooms.isNotEmpty() && asset.ddAutomation() == 1) {
                listOf(
                    RoutineElementData.FromFavorite(
                        makeFavorite(it, rooms, asset, mapData, false),
                        it.profile,
                        it.mode,
                        mapData
                    )
                )
            }else {
                emptyList()
            }
        } ?: emptyList()
    }
}
