/*
 * Describes where the routine builder's starting state comes from. The options are nothing, a
 * mock, or one of five sources that carry RoutineMapData plus their own inputs, such as a
 * favorite, a spot position, a command or a selected region. Callers can branch on HasMapData to
 * read the map data without knowing which source it came from. Each map-backed variant starts at
 * copyId 1.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point

/**
 * Initial data for the routine builder. [newCopy] bumps the copy id so that each copy differs from the previous one.
 */
sealed interface InitData {

  data object None : InitData
  data object Mock : InitData

  sealed interface HasMapData : InitData {
    val mapData: RoutineMapData
  }

  data class FromMap(
    override val mapData: RoutineMapData,
    val selected: RegionUiType? = null,
    val copyId: Int = 1,
  ) : HasMapData

  data class FromFavorite(
    val favorite: Favorite,
    override val mapData: RoutineMapData,
    val copyId: Int = 1,
    val selectedProfile: CleaningProfile? = null,
    val selectedOperatingMode: OperatingMode? = null,
  ) : HasMapData

  data class FromFavoriteV1(
    val favoriteV1: FavoriteV1,
    override val mapData: RoutineMapData,
    val copyId: Int = 1,
    val selectedProfile: CleaningProfile? = null,
    val selectedOperatingMode: OperatingMode? = null,
    val editExisting: Boolean = false,
  ) : HasMapData

  data class FromSpot(
    override val mapData: RoutineMapData,
    val pos: Point? = null,
    val copyId: Int = 1,
  ) : HasMapData

  data class FromCommand(
    val command: RoutineCommand,
    override val mapData: RoutineMapData,
    val copyId: Int = 1,
  ) : HasMapData

  /**
   * None and Mock are data objects with no copyId, so they come back unchanged. For the other
   * variants, copy keeps every field and only raises the id, for example from 1 to 2, so the
   * result no longer equals the original.
   */
  fun newCopy(): InitData = when (this) {
    None -> None
    Mock -> Mock
    is FromCommand -> copy(copyId = copyId + 1)
    is FromFavorite -> copy(copyId = copyId + 1)
    is FromMap -> copy(copyId = copyId + 1)
    is FromSpot -> copy(copyId = copyId + 1)
    is FromFavoriteV1 -> copy(copyId = copyId + 1)
  }
}
