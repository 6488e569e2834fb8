/*
 * Turns a robot's favorites, map data, dirty-region state and robot status into UI state for the
 * routines quick-start menu and the routines list. toMenuUiState filters saved FavoriteV1 entries
 * by allowed cleaning modes, groups Favorite entries through prepare into recommendations,
 * recents, defaults and spot cleans, caps each group and maps each entry to QuickStartData cards.
 * It then hands the groups to QuickRoutineSlotsSpec for layout and disables every card while a
 * mission runs or one cannot start. toListUiState delegates to buildMyRoutinesListUi with this
 * interactor, which can call back into makeQuickStartListElement and estimatesText; an estimate
 * may need a fetch on the IO dispatcher. Top-level helpers convert estimate units, match cleaning
 * profiles by profile type and unwrap RoutineElementData fields with casts.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.ui.graphics.Color
import com.ixvetix.core.platform.utils.getDaysBetween
import com.ixvetix.core.platform.utils.getLocalDate
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteTimeEstimate
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.data.restservices.favorites.datamodels.TimeEstimateTimeUnit
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.routinebuilder.TimeEstimatesInteractor
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.sharedresources.R
import com.ixvetix.home.util.hoursHrMinutesMinText
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.quickstart.QuickStartData
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.concat
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.statusresolver.canMop
import com.ixvetix.primemodels.common.statusresolver.canVac
import com.ixvetix.primemodels.common.statusresolver.combineAllowedModes
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.parseColor
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds no state besides the injected estimates interactor and the dispatcher used for estimate
 * fetches, so one instance can serve both the menu and list builders.
 */
class RoutinesInteractor @Inject constructor(
    private val timeEstimatesInteractor: TimeEstimatesInteractor,
    private val ioDispatcher: CoroutineDispatcher
) {

    //region Estimates
    private suspend fun Favorite.fetchEstimatedMinutes(): Int {
        // Only the first command is used; a missing command, asset id, region list or map id
        // yields 0 minutes instead of failing.
        val command = commands.firstOrNull() ?: return 0

        val assetId = command.assetId ?: return 0
        val regions = command.regions ?: return 0
        val mapId = command.mapId ?: return 0

        // The fetch runs on the injected ioDispatcher, so the suspending caller's own dispatcher
        // is not used for it.
        val estimates = withContext(ioDispatcher) {
            timeEstimatesInteractor.fetchTimeEstimates(assetId, mapId, regions)
        }

        // Per-region minutes are summed, e.g. regions estimated at 12 and 8 minutes give 20; an
        // empty result gives 0.
        return estimates.values.sumOf { it.estimatedMinutes }
    }

    internal suspend fun estimatesText(favorite: Favorite): StringResource {
        // A stored timeEstimate takes priority, and the fetch runs only when it is null.
        val estimate = favorite.timeEstimate ?: favorite.fetchEstimatedMinutes()
        val estimateText = hoursHrMinutesMinText(estimate)

        // An empty estimate is only logged; None is still returned to the caller.
        if (estimateText is StringResource.None) {
            log("No time estimates for favorite: $favorite")
        }

        return estimateText
    }
    //endregion

    //region Quick Start
    private fun getQuickStartType(favorite: Favorite): QuickStartType {
        val command = favorite.commands.firstOrNull()

        // Checks are first-match in this order, so a command that is vacuum-only is never tested
        // as combo; no command, or one matching none of the checks, falls back to customDefined.
        return when {
            command == null -> QuickStartType.customDefined
            command.isVacuumOnly() -> QuickStartType.vacuumOnly
            command.isMopOnly() -> QuickStartType.mopOnly
            command.isCombo() -> QuickStartType.vacAndMop
            else -> QuickStartType.customDefined
        }
    }

    private fun getQuickStartTitle(
        routine: Favorite,
        cleaningProfiles: List<CleaningProfile>
    ): StringResource {
        // The profile is found through the first command's profileType; an unmatched or missing
        // profile gives the custom title.
        val profile = routine.findMatchedProfile(cleaningProfiles)

        return when (profile) {
            is CleaningProfile.Smart -> StringResource.Id(R.string.my_routines_quickstart_smart)
            is CleaningProfile.Normal -> StringResource.Id(R.string.my_routines_quickstart_standard)
            is CleaningProfile.Deep -> StringResource.Id(R.string.my_routines_quickstart_deep)
            is CleaningProfile.Light -> StringResource.Id(R.string.my_routines_quickstart_light)
            else -> StringResource.Id(R.string.my_routines_quickstart_custom)
        }
    }

    private fun getQuickStartSubtitle(routine: Favorite, recentMode: Boolean = false): StringResource {
        // Only the first command's regions are counted, and a null region list is treated as
        // empty, which leads to the None subtitle unless cleanAll is set.
        val regions = routine.commands.firstOrNull()?.regions ?: listOf()
        val rooms = regions.filter { it.type == RegionType.RID }
        val zones = regions.filter { it.type == RegionType.ZID }
        val keepouts = regions.filter { it.type == RegionType.TID }

        // Keepouts are counted together with zones, e.g. 2 ZID regions plus 1 TID region give a
        // plural count of 3.
        val zonesCount = zones.size + keepouts.size

        // cleanAll wins over any region count. With rooms present, only recentMode shows a room
        // count (3 RID regions give plural count 3); otherwise the all-rooms text is shown.
        return when {
            routine.cleanAll -> StringResource.Id(R.string.my_routines_all_rooms)
            rooms.isNotEmpty() -> {
                if (recentMode) {
                    StringResource.PluralId(R.plurals.my_routines_rooms, rooms.size)
                } else {
                    StringResource.Id(R.string.my_routines_all_rooms)
                }
            }
            zonesCount > 0 -> StringResource.PluralId(R.plurals.my_routine_zones, zonesCount)
            else -> StringResource.None.also { log("no subtitle for favorite: $routine") }
        }
    }

    private fun getLastRunText(routine: Favorite): StringResource? {
        // No last run means no last-run text at all, and the list subtitle then becomes None.
        val lastRun = routine.lastRun ?: return null

        // lastRun is treated as seconds; the Long literal keeps the millisecond product a Long.
        val lastRunMs = lastRun * 1000L
        val lastRunDay = getLocalDate(lastRunMs)

        // Today and yesterday are calendar dates in the device's default zone, so a run late last
        // night still reads as yesterday rather than as a day count.
        val currDay = LocalDate.now(ZoneId.systemDefault())
        val yesterday = currDay.minusDays(1)

        return when (lastRunDay) {
            currDay -> StringResource.Id(R.string.today)
            yesterday -> StringResource.Id(R.string.yesterday)
            else -> {
                // Runs older than yesterday use the day count from getDaysBetween against the
                // current wall-clock time.
                val daysAgo = getDaysBetween(lastRunMs, System.currentTimeMillis())
                StringResource.PluralId(R.plurals.days_ago, daysAgo)
            }
        }
    }

    private fun getQuickStartListTitle(
        routine: Favorite,
        profiles: List<CleaningProfile>,
        recentMode: Boolean = false
    ): StringResource {
        // Uses the longer profile title strings, not the quick-start ones used by
        // getQuickStartTitle.
        val profile = routine.findMatchedProfile(profiles)

        val profileName = when (profile) {
            is CleaningProfile.Smart -> StringResource.Id(R.string.smart_clean_title)
            is CleaningProfile.Normal -> StringResource.Id(R.string.normal_profile_title)
            is CleaningProfile.Deep -> StringResource.Id(R.string.deep_profile_title)
            is CleaningProfile.Light -> StringResource.Id(R.string.light_profile_title)
            else -> StringResource.Id(R.string.my_routines_custom_clean_title)
        }

        val subtitle = getQuickStartSubtitle(routine, recentMode)

        // Profile name and subtitle are joined by a single space into one title.
        return StringResource.Concat(" ", listOf(profileName, subtitle))
    }

    private fun getQuickStartListSubtitle(routine: Favorite): StringResource {
        // A missing last run becomes None, so the caller's concatenation gets an empty part.
        return getLastRunText(routine) ?: StringResource.None
    }
    //endregion

    fun toMenuUiState(
        favoritesPair: Pair<List<Favorite>, List<FavoriteV1>>,
        asset: AssetViewData,
        dirtyState: RegionsDirtyState.Ready,
        mapData: RoutineMapData,
        statusV2: RobotStatusV2,
        canStartMission: Boolean?
    ): RoutinesMenuUiState {
        val allFavorites = favoritesPair.first
        // Saved favorites are filtered before the emptiness check, so when there are no Favorites
        // and every FavoriteV1 is disallowed, only the add-new card is shown.
        val allSavedFavorites = favoritesPair.second
            .filter { favoriteV1 -> favoriteV1.isAllowedBy(statusV2) }

        // The add-new card is built on every call; it is either the sole element or passed to the
        // slot builder as the addNew group.
        val defaultCard = RoutineElementUiState(
            QuickStartData(
                QuickStartType.addNew,
                StringResource.Id(R.string.my_routines_quickstart_add_new),
                StringResource.None
            ),
            RoutineElementData.AddNew(mapData)
        )

        if (allFavorites.isEmpty() && allSavedFavorites.isEmpty()) {
            return RoutinesMenuUiState(
                elements = listOf(defaultCard)
            )
        }

        log("All favorites: $allFavorites")
        log("All saved favorites: ${allSavedFavorites.size}")
        log("dirtyState: $dirtyState")
        log("mapData: ${mapData.regions.size}, cleaningProfiles: ${mapData.cleaningProfiles.size}")

        // Grouping needs the dirty state and robot status because recommendations, defaults and
        // the recents filter all depend on them.
        val routinesSets = allFavorites.prepare(asset, dirtyState, mapData, statusV2)

        // At most one spot-clean card is built, and it carries only the map data, not the matching
        // favorite.
        val spotCleans = routinesSets.spotCleans
            .take(1)
            .map {
                RoutineElementUiState(
                    QuickStartData(
                        QuickStartType.spotClean,
                        StringResource.Id(R.string.my_routines_quickstart_spot_clean),
                        StringResource.None
                    ),
                    RoutineElementData.SpotClean(mapData)
                )
            }

        // At most one recommendation card, always with the same smart-clean title and no subtitle.
        val recommendations = routinesSets.recommendations
            .take(1)
            .map { routineData ->
                RoutineElementUiState(
                    QuickStartData(
                        QuickStartType.recommendation,
                        getRecommendationTitle(),
                        StringResource.None
                    ),
                    routineData.data
                )
            }

        recommendations.forEach { log("Recommendation ui: $it") }

        // At most two defaults; their subtitle is built without recentMode, so room routines read
        // as all rooms.
        val defaults = routinesSets.defaults
            .take(2)
            .map { routineData ->
                RoutineElementUiState(
                    QuickStartData(
                        getQuickStartType(routineData.data.getFavorite()),
                        getQuickStartTitle(routineData.data.getFavorite(), mapData.cleaningProfiles),
                        getQuickStartSubtitle(routineData.data.getFavorite())
                    ),
                    routineData.data
                )
            }

        defaults.forEach { log("Default ui: $it") }

        // At most two recents, built with recentMode set so room routines show their room count.
        val recents = routinesSets.recents
            .take(2)
            .map { routineData ->
                RoutineElementUiState(
                    QuickStartData(
                        getQuickStartType(routineData.data.getFavorite()),
                        getQuickStartTitle(routineData.data.getFavorite(), mapData.cleaningProfiles),
                        getQuickStartSubtitle(routineData.data.getFavorite(), true)
                    ),
                    routineData.data
                )
            }

        recents.forEach { log("Recent ui: $it") }

        // The first two allowed saved favorites in list order are used, titled by their name or an
        // empty string when it is null.
        val saved = allSavedFavorites
            .take(2)
            .map { favoriteV1 ->
                RoutineElementUiState(
                    QuickStartData(
                        favoriteV1.makeQuickStartType(),
                        StringResource.Value(favoriteV1.name.orEmpty()),
                        StringResource.None
                    ),
                    favoriteV1.makeRoutineDataFromFavorite(mapData.cleaningProfiles, mapData)
                )
            }

        saved.forEach { log("Saved ui: $it") }

        log(
            "Spot Clean: ${spotCleans.size}, Recommendation: ${recommendations.size}, " +
                    "Defaults: ${defaults.size}, Recent: ${recents.size}, Saved: ${saved.size}"
        )

        // The slot type is chosen from the shown saved count, the recommendation group and the
        // full recents group.
        val quickStartCardType = routinesSets.getType(saved.size)
        val config = QuickRoutineSlotsSpec.buildSlots(
            slotType = quickStartCardType,
            saved = saved,
            recommendation = recommendations,
            recents = recents,
            defaults = defaults,
            spotClean = spotCleans,
            addNew = listOf(defaultCard)
        )
        // A null canStartMission counts as allowed; only an explicit false, or an active mission,
        // disables every card.
        val disabledCards = if (statusV2.isInMission() || canStartMission == false) {
            config.map { it.copy(uiState = it.uiState.copy(enabled = false)) }
        } else {
            config
        }

        return RoutinesMenuUiState(
            elements = disabledCards
        )
    }

    suspend fun toListUiState(
        favoritesPair: Pair<List<Favorite>, List<FavoriteV1>>,
        asset: AssetViewData,
        dirtyState: RegionsDirtyState.Ready,
        mapData: RoutineMapData,
        statusV2: RobotStatusV2,
        canStartMission: Boolean?
    ): MyRoutinesListUi = coroutineScope {
        // Passes this interactor so the list builder can reuse the estimate and list-element
        // helpers above.
        buildMyRoutinesListUi(favoritesPair, mapData, statusV2, this@RoutinesInteractor, asset, dirtyState, canStartMission)
    }

    /**
     * The subtitle joins last-run text and time estimate with a comma; the estimate may suspend
     * while it is fetched.
     */
    internal suspend fun makeQuickStartListElement(
        routine: RoutineData,
        profiles: List<CleaningProfile>,
        recentMode: Boolean = false
    ) = RoutineListElementUi(
        uiState = ListItemForwardData.QuickStart(
            title = getQuickStartListTitle(routine.data.getFavorite(), profiles, recentMode),
            subtitle = concat(
                ", ",
                listOf(
                    getQuickStartListSubtitle(routine.data.getFavorite()),
                    estimatesText(routine.data.getFavorite())
                )
            ),
            type = routine.type
        ),
        data = routine.data
    )

    /**
     * When pads are irrelevant, or the favorite has no commands, it is allowed. Otherwise a
     * mop-only command needs canMop and a vacuum-only command needs canVac, and any other command,
     * such as a combo, is rejected.
     */
    fun FavoriteV1.isAllowedBy(statusV2: RobotStatusV2): Boolean {
        if (!statusV2.isPadRelevant()) {
            return true
        }

        val allowed = statusV2.combineAllowedModes()
        val command =
            commands.firstOrNull() ?: return true // commands can be empty sometimes
        return (command.isMopOnly() && allowed.canMop()) || (command.isVacuumOnly() && allowed.canVac())
    }
    fun Favorite.isAllowedBy(statusV2: RobotStatusV2): Boolean {
        // Spot cleans pass before any pad check, so they are never hidden by the allowed modes.
        if (isSpotClean) {
            return true
        }
        if (!statusV2.isPadRelevant()) {
            return true
        }

        val allowed = statusV2.combineAllowedModes()
        val command = commands.firstOrNull() ?: return true
        return (command.isMopOnly() && allowed.canMop()) || (command.isVacuumOnly() && allowed.canVac())
    }

    internal fun List<Favorite>.prepare(
        asset: AssetViewData,
        regionDirtyState: RegionsDirtyState.Ready,
        mapData: RoutineMapData,
        robotStatus: RobotStatusV2
    ): Routines {
        // Recommendations come from the dirty state and map, independent of the favorites in this
        // list.
        val recommendations =
            RecommendedRoutinesBuilder.makeCleanDirtyRecommendation(
                asset,
                regionDirtyState,
                mapData,
                robotStatus
            ).map {
                RoutineData(QuickStartType.recommendation, it)
            }

        // Hidden favorites are excluded from recents and spot cleans; defaults and recommendations
        // do not read this list.
        val visible = filter { !it.hidden }

        // A recent must be allowed, a replay and run within 14 days, e.g. a run 10 days ago passes
        // and one 15 days ago does not; a favorite without lastRun is excluded.
        val recents = visible
            .filter { favorite ->
                val fits = favorite.isAllowedBy(robotStatus)
                val isReplay = favorite.isReplay
                val inRange = favorite.lastRun?.let { lastRun ->
                    val daysBetween = getDaysBetween(lastRun * 1000L, System.currentTimeMillis())
                    daysBetween <= 14
                } ?: false

                fits && isReplay && inRange
            }
            .map {
                RoutineData(
                    getQuickStartType(it),
                    it.makeRoutineDataFromFavorite(mapData.cleaningProfiles, mapData)
                )
            }

        // Defaults are generated by the builder from the asset and map, not taken from the
        // favorites list.
        val defaults = RecommendedRoutinesBuilder.makeDefaults(asset, mapData, robotStatus)
            .map { RoutineData(getQuickStartType(it.getFavorite()), it) }

        // Spot cleans are not passed through isAllowedBy here, though Favorite.isAllowedBy would
        // accept them anyway.
        val spotCleans = visible
            .filter { it.isSpotClean }
            .map {
                RoutineData(
                    QuickStartType.spotClean,
                    RoutineElementData.FromFavorite(it, mapDataIn = mapData)
                )
            }

        return Routines(
            recommendations = recommendations,
            recents = recents,
            defaults = defaults,
            spotCleans = spotCleans
        )
    }

    internal fun getRecommendationTitle(): StringResource =
        StringResource.Id(R.string.my_routines_quickstart_smart_clean)

    internal fun FavoriteV1.getSavedFavoriteSubtitle(): StringResource {
        // Only the first time estimate is used; a missing one passes null to the formatter.
        val estimate = timeEstimates
            ?.firstOrNull()
            ?.estimatedMinutes()

        return hoursHrMinutesMinText(estimate)
    }

    internal fun FavoriteV1.makeQuickStartType(): QuickStartType.Custom {
        // A null color, or a null result from parseColor, falls back to the packed value of
        // Color.Transparent.
        val parsedColor = color?.parseColor()
            ?: run {
                log("No color for saved favorite: $this, using default")
                // Color.value is a ULong; it is stored as a Long here and turned back into a ULong
                // in the lambda below, keeping the same bits.
                Color.Transparent.value.toLong()
            }

        // The raw color string is kept alongside a lambda that rebuilds the Color from the parsed
        // bits.
        return QuickStartType.Custom(
            QuickStartType.CustomColor(
                color.orEmpty(),
                { Color(parsedColor.toULong()) }
            ),
            icon
        )
    }
}

/**
 * The conversion rounds to whole minutes, e.g. 1.5 HOUR gives 90, 90 SECONDS gives 1.5 and rounds
 * to 2, and 29 SECONDS gives 0.
 */
internal fun FavoriteTimeEstimate.estimatedMinutes(): Int = when(this.unit) {
    TimeEstimateTimeUnit.HOUR , TimeEstimateTimeUnit.HOURS -> (this.estimate * 60.0f ).roundToInt()
    TimeEstimateTimeUnit.MINUTE, TimeEstimateTimeUnit.MINUTES -> this.estimate.roundToInt()
    TimeEstimateTimeUnit.SECOND, TimeEstimateTimeUnit.SECONDS -> (this.estimate / 60.0f).roundToInt()
}

/**
 * Captures the matched profile and the first command's operating mode; both are null when the
 * favorite has no commands.
 */
internal fun Favorite.makeRoutineDataFromFavorite(
    profiles: List<CleaningProfile>,
    mapData: RoutineMapData
): RoutineElementData.FromFavorite =
    RoutineElementData.FromFavorite(
        favoriteIn = this,
        selectedProfileIn = this.findMatchedProfile(profiles),
        selectedOperatingModeIn = this.commands.firstOrNull()?.commonOperationMode,
        mapDataIn = mapData
    )

internal fun FavoriteV1.makeRoutineDataFromFavorite(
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
 * Only the first command's profile type decides the match; no commands gives null.
 */
fun Favorite.findMatchedProfile(profiles: List<CleaningProfile>): CleaningProfile? =
    this.commands.firstOrNull()?.let { it.findMatchedProfile(profiles) }

fun FavoriteV1.findMatchedProfile(profiles: List<CleaningProfile>): CleaningProfile? =
    this.commands.firstOrNull()?.let { it.findMatchedProfile(profiles) }

fun RoutineCommand.findMatchedProfile(profiles: List<CleaningProfile>): CleaningProfile? =
    with(CleaningProfile) { profiles.byProfileType(this@findMatchedProfile.profileType) }

/**
 * recents here is the full filtered group from prepare, not the two shown cards, so its count can
 * exceed two.
 */
internal fun Routines.getType(savedCount: Int): MyRoutinesType = run {
    // hasRecommendation is true only when some recommendation's type equals
    // QuickStartType.Recommendation.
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
 * The hard cast throws ClassCastException if favoriteIn is not a Favorite, whereas the profile and
 * mode getters use safe casts and give null.
 */
fun RoutineElementData.FromFavorite.getFavorite(): Favorite = this.favoriteIn as Favorite
fun RoutineElementData.FromFavorite.getSelectedProfile(): CleaningProfile? = this.selectedProfileIn as? CleaningProfile
fun RoutineElementData.FromFavorite.getSelectedOperatingMode(): OperatingMode? = this.selectedOperatingModeIn as? OperatingMode

/**
 * Same hard cast as getFavorite, so a FromFavoriteV1 holding anything else fails here.
 */
fun RoutineElementData.FromFavoriteV1.getFavoriteV1(): FavoriteV1 = this.favoriteV1In as FavoriteV1
fun RoutineElementData.FromFavoriteV1.getSelectedProfile(): CleaningProfile? = this.selectedProfileIn as? CleaningProfile
fun RoutineElementData.FromFavoriteV1.getSelectedOperatingMode(): OperatingMode? = this.selectedOperatingModeIn as? OperatingMode

/**
 * Returns null whenever mapDataIn is not a RoutineMapData.
 */
fun RoutineElementData.getMapData(): RoutineMapData? = this.mapDataIn as? RoutineMapData

/**
 * Messages are dropped without error when primelogger is null, through the safe call.
 */
private fun log(msg: String) = primelogger?.d("RoutinesInteractor", msg)
