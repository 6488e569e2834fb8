/*
 * Describes where a schedule will clean, as a loading state, a whole-home state, or a ready state
 * built from a persistent map and a routine command. The ready state turns each region of the
 * command into a display name using lookup tables built from the map's rooms, furniture and clean
 * zones. It drops regions whose name is blank, then exposes the names both as one joined text and
 * as a list. The lookup tables are declared above allRegionsNames because Kotlin runs property
 * initializers in declaration order, so moving them below would leave them uninitialized when the
 * names are built.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.R
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.appText
import com.ixvetix.irobotui.util.asValue
import com.ixvetix.primemodels.dataproviders.furnitureName

sealed interface ScheduleLocations {
  val locationText: StringResource
  val locations: List<StringResource>

  object Loading : ScheduleLocations {
    override val locationText = StringResource.Loading
    override val locations = emptyList<StringResource>()
  }

  object Everywhere : ScheduleLocations {
    override val locationText = StringResource.Id(R.string.schedule_everywhere)
    override val locations: List<StringResource> = listOf(StringResource.Id(R.string.schedule_everywhere))
  }

  class Ready(
    map: P2PersistentMap,
    command: RoutineCommand,
  ) : ScheduleLocations {
    /**
     * A map with no room, furniture or zone info yields an empty table, so every lookup misses and
     * those regions are dropped; when two entries share an id, associate keeps the last one.
     */
    private val roomIdToName =
      map.roomInfo?.associate { it.id to it.name } ?: emptyMap()
    private val furnitureById = map.furnitureInfo?.associateBy { it.id } ?: emptyMap()
    private val zoneIdToName = map.cleanZoneInfo?.associate { it.id to it.name } ?: emptyMap()
    private val allRegionsNames = command.regions.orEmpty()
      .map {
        when (it.type) {
          // An unknown room or zone id gives null, which orEmpty turns into a blank name that the
          // filter removes.
          RegionType.RID -> roomIdToName[it.id].orEmpty()
          RegionType.ZID -> zoneIdToName[it.id].orEmpty()
          // The furniture name goes through furnitureName and appText, and when no furniture
          // matches, an empty value is used so the region ends up blank.
          RegionType.TID -> {
            // Falls back to the region id when the command has no furniture mapping for it
            val furnitureId = command.furnitureIdByRegionId[it.id] ?: it.id
            (furnitureById[furnitureId]?.let { furnitureName(it) } ?: "".asValue()).appText().orEmpty()
          }

          else -> ""
        }.ifBlank {
          // Regions without a name are logged and then dropped by the filter below
          log("Region type ${it.type} with id ${it.id} has no name in map metadata $roomIdToName, $zoneIdToName, ${command.furnitureIdByRegionId}, ${furnitureById.mapValues { "${it.value.id}-${it.value.type}" }}, cmd=$command")
          ""
        }
      }
      .filter { it.isNotBlank() }

    /**
     * With regions that resolve to "Kitchen" and "Hall", the text is "Kitchen, Hall", and when
     * nothing resolves it is StringResource.None rather than an empty string.
     */
    override val locationText: StringResource = if (allRegionsNames.isEmpty()) {
      StringResource.None
    } else {
      allRegionsNames.joinToString(", ").asValue()
    }

    /**
     * The names keep the order of the command's regions, minus the dropped ones.
     */
    override val locations: List<StringResource> = allRegionsNames.map { StringResource.Value(it) }
  }
}
