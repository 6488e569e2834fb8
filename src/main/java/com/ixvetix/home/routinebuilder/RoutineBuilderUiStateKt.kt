package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.uiType

/**
 * A null region list yields an empty set, and duplicate regions collapse into one entry.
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
 * Union of the preselected regions across all commands, so a region named in several commands
 * appears once.
 */
val Favorite.preselectedRegions: Set<RegionUiType>
    get() = commands.map(RoutineCommand::preselectedRegionsIds).flatten().toSet()

val FavoriteV1.preselectedRegions: Set<RegionUiType>
    get() = (commandDefs ?: emptyList())
        .map(RoutineCommand::preselectedRegionsIds)
        .flatten()
        .toSet()

/**
 * A null commandDefs counts as false; otherwise true if any command cleans everything.
 */
val FavoriteV1.cleanAll: Boolean
    get() = commandDefs?.any(RoutineCommand::cleanAll) ?: false
