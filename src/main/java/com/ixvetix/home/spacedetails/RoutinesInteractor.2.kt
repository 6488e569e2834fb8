package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteTimeEstimate
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.data.restservices.favorites.datamodels.TimeEstimateTimeUnit
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.primemodels.common.primelogger
import kotlin.math.roundToInt

/**
 * Rounds to whole minutes with roundToInt, where halves round up: 1.5 hours gives 90, and 90
 * seconds (1.5 min) gives 2.
 */
internal fun FavoriteTimeEstimate.estimatedMinutes(): Int = when(this.unit) {
    TimeEstimateTimeUnit.HOUR , TimeEstimateTimeUnit.HOURS -> (this.estimate * 60.0f ).roundToInt()
    TimeEstimateTimeUnit.MINUTE, TimeEstimateTimeUnit.MINUTES -> this.estimate.roundToInt()
    TimeEstimateTimeUnit.SECOND, TimeEstimateTimeUnit.SECONDS -> (this.estimate / 60.0f).roundToInt()
}

/**
 * The operating mode, like the profile, comes only from the first command; with no commands both
 * are null.
 */
private fun Favorite.makeRoutineDataFromFavorite(
    profiles: List<CleaningProfile>,
    mapData: RoutineMapData
): RoutineElementData.FromFavorite =
    RoutineElementData.FromFavorite(
        favoriteIn = this,
        selectedProfileIn = this.findMatchedProfile(profiles),
        selectedOperatingModeIn = this.commands.firstOrNull()?.commonOperationMode,
        mapDataIn = mapData
    )

private fun FavoriteV1.makeRoutineDataFromFavorite(
    profiles: List<CleaningProfile>,
    mapData: RoutineMapData
): RoutineElementData.FromFavoriteV1 =
    RoutineElementData.FromFavoriteV1(
        favoriteV1In = this,
        selectedProfileIn = this.findMatchedProfile(profiles),
        selectedOperatingModeIn = this.commands.firstOrNull()?.commonOperationMode,
        mapDataIn = mapData
    )

/**
 * Only the first command decides the profile; an empty command list gives null.
 */
fun Favorite.findMatchedProfile(profiles: List<CleaningProfile>): CleaningProfile? =
    this.commands.firstOrNull()?.let { it.findMatchedProfile(profiles) }

fun FavoriteV1.findMatchedProfile(profiles: List<CleaningProfile>): CleaningProfile? =
    this.commands.firstOrNull()?.let { it.findMatchedProfile(profiles) }

fun RoutineCommand.findMatchedProfile(profiles: List<CleaningProfile>): CleaningProfile? =
    CleaningProfile.byProfileType(profiles, this.profileType)

/**
 * savedCount is passed on as a count, and only recommendations of type Recommendation count.
 */
internal fun Routines.getType(savedCount: Int): MyRoutinesType = run {
    val hasRecommendation = this.recommendations.any {
        it.type == QuickStartType.Recommendation
    }

    QuickRoutineSlotsSpec.determineSlotType(
        savedCount = savedCount,
        hasRecommendation = hasRecommendation,
        recentCount = this.recents.size
    )
}

/**
 * This hard cast throws if favoriteIn holds another type; the nullable accessors use as? and yield
 * null instead.
 */
val RoutineElementData.FromFavorite.favorite: Favorite get() = this.favoriteIn as Favorite
val RoutineElementData.FromFavorite.selectedProfile: CleaningProfile? get() = this.selectedProfileIn as? CleaningProfile
val RoutineElementData.FromFavorite.selectedOperatingMode: OperatingMode? get() = this.selectedOperatingModeIn as? OperatingMode

val RoutineElementData.FromFavoriteV1.favoriteV1: FavoriteV1 get() = this.favoriteV1In as FavoriteV1
val RoutineElementData.FromFavoriteV1.selectedProfile: CleaningProfile? get() = this.selectedProfileIn as? CleaningProfile
val RoutineElementData.FromFavoriteV1.selectedOperatingMode: OperatingMode? get() = this.selectedOperatingModeIn as? OperatingMode

val RoutineElementData.mapData: RoutineMapData? get() = this.mapDataIn as? RoutineMapData

/**
 * Nothing is logged while primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("RoutinesInteractor", msg)
