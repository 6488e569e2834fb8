/*
 * Turns one of several starting points (a map, a spot, a saved favorite in either of two formats,
 * or a routine command) into the state shown by the routine builder. Each path first builds one
 * flat list of rooms, then furniture, then clean zones, and derives tabs from that list.
 * Preselection is stored as positions in that same list, so it must always be computed against the
 * list it is paired with. The extension properties at the end reduce commands and favorites to a
 * set of region types, which the builders then look up in the list.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.mapEdit.utils.toDrbType
import com.ixvetix.home.routinebuilder.cleaningpreferences.CleaningPreferencesUiState
import com.ixvetix.home.routinebuilder.cleaningpreferences.OptionIcon
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.home.spacedetails.uiType

/**
 * Each entry in preselection wraps an index into all, so reordering or filtering all without
 * rebuilding preselection would mark the wrong regions.
 */
data class RoutineBuilderUiState(
    val all: List<RegionUiState>,
    val tabs: List<TabUiState>,
    val preselection: List<Position>,
    val cleaningProfiles: List<CleaningProfile>,
    val allPreferences: List<PreferenceUiState>,
) {
    companion object {
        /**
         * Returned for InitData.None: no regions, tabs, selection, profiles or preferences.
         */
        val EMPTY = RoutineBuilderUiState(
            all = emptyList(),
            tabs = emptyList(),
            preselection = emptyList(),
            cleaningProfiles = emptyList(),
            allPreferences = emptyList()
        )

        fun mock(): RoutineBuilderUiState {
            // The sample has 21 regions (rooms 0 to 2, zones 3 and 4, furniture 5 to 20), and
            // positions 2 to 4 preselect the last room and both zones.
            val rooms = (0..2).map { RegionUiState.mock(it, RegionUiType.Room(it.toString())  ) }
            val zones = (3..4).map { RegionUiState.mock(it, RegionUiType.Zone(it.toString())) }
            val furniture = (5..20).map { RegionUiState.mock(it, RegionUiType.Furniture(it.toString())) }
            return RoutineBuilderUiState(
                all = rooms + zones + furniture,
                tabs = TabUiState.mock(),
                preselection = (2..4).map { Position(it) }.toList(),
                cleaningProfiles = CleaningProfile.mockList(),
                allPreferences =  listOf(
                    Selector("Cleaning mode", 3,
                        listOf(
                            CleaningPreferencesUiState.Option("Vacuum", OptionIcon.SuctionMedium,""),
                            CleaningPreferencesUiState.Option("Mop", OptionIcon.LiquidAmountEmpty,""),
                            CleaningPreferencesUiState.Option("Vacuum & mop", OptionIcon.VacuumAndMop ,""),
                            CleaningPreferencesUiState.Option("Vacuum then mop", OptionIcon.VacuumThenMop, "")

                        )
                    )
                )
            )
        }


        /**
         * Picks one builder per InitData variant and passes the map data, estimates and parameter
         * lookup through unchanged.
         */
        fun buildUiState(
            initData: InitData,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>,
            regionIdToParams: (RegionUiType) -> CommandParams?
        ): RoutineBuilderUiState {
            return when (initData) {
                is InitData.FromFavorite ->
                    fromFavorite(initData.favorite, initData.mapData, regionIdToParams, regionIdToEstimates)

                is InitData.FromFavoriteV1 ->
                    fromFavoriteV1(initData.favoriteV1, initData.mapData, regionIdToParams, regionIdToEstimates)

                is InitData.FromCommand ->
                    fromCommand(initData.command, initData.mapData, regionIdToParams, regionIdToEstimates)

                is InitData.FromMap -> fromMap(
                    initData.mapData, regionIdToParams, regionIdToEstimates, initData.selected
                )

                is InitData.FromSpot->
                    fromSpot(initData.mapData, regionIdToParams, regionIdToEstimates)
                InitData.None -> EMPTY
                InitData.Mock ->  RoutineBuilderUiState.mock()
            }
        }


        /**
         * Preselects every position whose type equals selected, so two regions of the same type
         * both get marked. For example, if all is [Room a, Furniture b, Zone c] and selected is
         * Zone c, the result is [Position(2)].
         */
        fun fromMap(mapData: RoutineMapData,
                    regionIdToParams: (RegionUiType) -> CommandParams?,
                    regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>,
                    selected: RegionUiType? = null
        ) : RoutineBuilderUiState {
            val roomsFurnitureZones = roomsFurnitureZones(mapData, regionIdToParams, regionIdToEstimates)

            return RoutineBuilderUiState(
                all = roomsFurnitureZones,
                tabs = TabUiState.from(roomsFurnitureZones),
                preselection = roomsFurnitureZones.indices
                    .filter { roomsFurnitureZones[it].type == selected }
                    .map { Position(it) },
                cleaningProfiles = mapData.cleaningProfiles,
                allPreferences = emptyList()
            )
        }

        /**
         * Uses the same region list and tabs as fromMap but starts with nothing preselected.
         */
        fun fromSpot(mapData: RoutineMapData,
                     regionIdToParams: (RegionUiType) -> CommandParams?,
                     regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>,
                     ) : RoutineBuilderUiState {
            val roomsFurnitureZones = roomsFurnitureZones(mapData, regionIdToParams, regionIdToEstimates)

            return RoutineBuilderUiState(
                all = roomsFurnitureZones,
                tabs = TabUiState.from(roomsFurnitureZones),
                preselection = emptyList(),
                cleaningProfiles = mapData.cleaningProfiles,
                allPreferences = emptyList()
            )
        }

        /**
         * The favorite only supplies cleanAll and the set of region types to preselect; everything
         * else comes from mapData.
         */
        fun fromFavorite(
            favorite: Favorite,
            mapData: RoutineMapData,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ) = routineBuilderUiState(
            mapData = mapData,
            regionIdToParams = regionIdToParams,
            regionIdToEstimates = regionIdToEstimates,
            cleanAll = favorite.cleanAll,
            preselectedRegionIds = favorite.preselectedRegions
        )

        /**
         * Same as fromFavorite, but reads cleanAll and regions through the FavoriteV1 extensions,
         * which treat missing commandDefs as empty.
         */
        fun fromFavoriteV1(
            favorite: FavoriteV1,
            mapData: RoutineMapData,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ) = routineBuilderUiState(
            mapData = mapData,
            regionIdToParams = regionIdToParams,
            regionIdToEstimates = regionIdToEstimates,
            cleanAll = favorite.cleanAll,
            preselectedRegionIds = favorite.preselectedRegions
        )

        /**
         * The command's own cleanAll flag and region set drive the preselection.
         */
        fun fromCommand(
            command: RoutineCommand,
            mapData: RoutineMapData,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ) = routineBuilderUiState(
            mapData = mapData,
            regionIdToParams = regionIdToParams,
            regionIdToEstimates = regionIdToEstimates,
            cleanAll = command.cleanAll,
            preselectedRegionIds = command.preselectedRegionsIds
        )

        private fun routineBuilderUiState(
            mapData: RoutineMapData,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>,
            cleanAll: Boolean,
            preselectedRegionIds: Set<RegionUiType>
        ): RoutineBuilderUiState {
            // When cleanAll is true, every room position is selected and preselectedRegionIds is
            // ignored, so furniture and zones are never preselected. Otherwise each id is mapped
            // to the first position with an equal type, and ids with no match are dropped. For
            // example, with all = [Room a, Room b, Furniture c] and ids {Furniture c, Zone z}, the
            // result is [Position(2)]. The resulting positions follow the set's iteration order,
            // not list order.
            val roomsFurnitureZones = roomsFurnitureZones(mapData, regionIdToParams, regionIdToEstimates)

            return RoutineBuilderUiState(
                all = roomsFurnitureZones,
                tabs = TabUiState.from(roomsFurnitureZones),
                preselection = if (cleanAll)
                    roomsFurnitureZones.indices
                        .filter { roomsFurnitureZones[it].type is RegionUiType.Room }
                        .map { Position(it) }
                else preselectedRegionIds
                    .mapNotNull { roomType ->
                        roomsFurnitureZones.indexOfFirst { it.type == roomType }
                            .takeIf { index -> index >= 0 }
                            ?.let { Position(it) }
                    },
                cleaningProfiles = mapData.cleaningProfiles,
                allPreferences = emptyList()
            )
        }

        /**
         * The concatenation order (rooms, then furniture, then zones) fixes every position used by
         * the preselection. The index given to each factory counts only within its own kind, not
         * within the combined list.
         */
        private fun roomsFurnitureZones(
            mapData: RoutineMapData,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>,
        ): List<RegionUiState> {
             val rooms = mapData.regions.mapIndexed { index, model ->
                RegionUiState.fromRegion(model, index, regionIdToParams, regionIdToEstimates)
            }
            // Furniture whose converted type is UNKNOWN is removed before indexing, so the indices
            // count only the kept items. A null furnitureInfo gives no furniture.
            val furnitureItems = mapData.p2MapData.furnitureInfo?.filter { it.type.toDrbType()!= MFFurnitureType.UNKNOWN }.orEmpty()
                .mapIndexed { index, p2MapObject ->
                RegionUiState.fromFurniture(
                    p2MapObject,
                    index, regionIdToParams, regionIdToEstimates
                )
            }
            // A null cleanZoneInfo yields no zones rather than failing.
            val cleanZones = mapData.p2MapData.cleanZoneInfo?.mapIndexed { index, zone ->
               RegionUiState.fromZone(zone, index, regionIdToParams, regionIdToEstimates)
            }.orEmpty()
            return rooms + furnitureItems + cleanZones
        }
    }

    /**
     * A preference with an optional title; in the mock, selected is 3 alongside four options.
     */
    sealed class PreferenceUiState(val title: String?)
    class Selector (title: String?, val selected: Int, val options: List<CleaningPreferencesUiState.Option>): PreferenceUiState(title)
}

/**
 * Converts each region of the command by its type. TID regions become furniture keyed by the id
 * found in furnitureIdByRegionId, falling back to the region id itself. Other unlisted types are
 * converted through uiType. Null regions give an empty set, and duplicates collapse in the set.
 */
val RoutineCommand.preselectedRegionsIds: Set<RegionUiType>
    get() = regions?.map {
        when(it.type) {
            // Furniture regions are keyed by their furniture id when one is known
            RegionType.TID -> RegionUiType.Furniture(furnitureIdByRegionId[it.id] ?: it.id)
            RegionType.RID -> RegionUiType.Room(it.id)
            RegionType.ZID -> RegionUiType.Zone(it.id)
            else -> it.uiType()
        }
    }?.toSet() ?: emptySet()

/**
 * Union of the region sets of all commands, so a region named by several commands appears once.
 */
val Favorite.preselectedRegions: Set<RegionUiType>
    get() = commands.map(RoutineCommand::preselectedRegionsIds).flatten().toSet()

/**
 * Null commandDefs is treated as no commands, giving an empty set.
 */
val FavoriteV1.preselectedRegions: Set<RegionUiType>
    get() = (commandDefs ?: emptyList())
        .map(RoutineCommand::preselectedRegionsIds)
        .flatten()
        .toSet()

/**
 * True as soon as any command asks to clean all; false when commandDefs is null or empty.
 */
val FavoriteV1.cleanAll: Boolean
    get() = commandDefs?.any(RoutineCommand::cleanAll) ?: false
