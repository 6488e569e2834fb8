/*
 * Builds quick-start routine entries, each a Favorite wrapping one serialized start command.
 * makeDefaults runs on all Room regions and makeCleanDirtyRecommendation on dirty Room regions
 * only. Each asks getDefaults or getRecommendation for ProfileAndMode values and passes each
 * result through makeFavorite. getDefaults reads its profile/mode pairs from QuickStartSpec and
 * falls back to Normal and then Deep profiles. getRecommendation needs smart automation, dirty
 * rooms, a Smart profile and a mode that is both supported and allowed.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.maps.datamodels.mission.RoutineCommandBuilder
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.ProfileType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.routinebuilder.RoutineRoomModel
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.statusresolver.canMop
import com.ixvetix.primemodels.common.statusresolver.canVac
import com.ixvetix.primemodels.common.statusresolver.combineAllowedModes

object RecommendedRoutinesBuilder {
    private fun makeFavorite(
        profileAndMode: ProfileAndMode,
        regions: List<RoutineRoomModel>,
        asset: AssetViewData,
        mapData: RoutineMapData,
        isDefault: Boolean,
    ): Favorite {
        // Destructures in ProfileAndMode component order: cleaning profile, operating mode,
        // routine type.
        val (profile, mode, type) = profileAndMode
        val rooms = regions
            .map {
                // Each room takes the profile's params for its own region type with the mode mask
                // swapped in; when the profile has none for that type, the safe call leaves the
                // room's params null.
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
        // setOrdered(true) keeps rooms cleaned in the order of the regions list passed in.
        val commandBuilder = RoutineCommandBuilder(
            CommandType.START,
            asset.id(),
            commonParams
        ).setOrdered(true)
            .setMapId(mapData.p2MapData.identifier.id)
            .setMapVersionId(mapData.p2MapData.identifier.version)
            .setRoutineType(
                when (type) {
                    // Recommendations are built only from dirty rooms, so they map to CLEAN_DIRTY;
                    // defaults use every Room region, matching CLEAN_ALL.
                    QuickStartRoutineType.Recommendation -> RoutineTypeParam.CLEAN_DIRTY
                    QuickStartRoutineType.Defaults -> RoutineTypeParam.CLEAN_ALL
                }
            )
        rooms.forEach {
            commandBuilder.addRoomRegion(it.data)
        }

        // The JSON string becomes the favorite's only command definition.
        val command = RoutineCommand.toJson(commandBuilder.build())

        log("Creating quick routine for asset: ${asset.sku()}, type: $type, mode: $mode, profile: ${profile.javaClass.simpleName}, command: $command")

        // Only isDefault and the creation time (current epoch seconds, as a string) vary between
        // calls; the other positional values are the same every time.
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
     * Yields up to two elements, fewer when getDefaults drops a pair that has no usable profile.
     * Each is marked as a default favorite.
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
                    statusV2.isPadAttached(),
                    statusV2.isPadRelevant()
                ).map {
                    RoutineElementData.FromFavorite(
                        makeFavorite(it, rooms, asset, mapData, true),
                        it.profile,
                        it.mode,
                        mapData
                    )
                }
            }

    /**
     * Yields either an empty list or one non-default element for the dirty rooms.
     */
    fun makeCleanDirtyRecommendation(
        asset: AssetViewData,
        dirtyState: RegionsDirtyState.Ready,
        mapData: RoutineMapData,
        statusV2: RobotStatusV2,
    ) = mapData.regions.filter {
        val regionUiType = it.data.uiType()
        regionUiType is RegionUiType.Room && dirtyState.isDirty(regionUiType)
    }.let { rooms ->
        getRecommendation(
            asset,
            mapData.cleaningProfiles,
            rooms,
            statusV2
        )?.let {
            // Both conditions are also checked inside getRecommendation, so a non-null result
            // already passes them.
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

/**
 * Capability each mode needs from the asset. supportedCombo uses getValue, so both combo modes
 * must stay keys here.
 */
val modeToCapability: Map<OperatingMode, Capability> =
  mapOf(
    OperatingMode.VacMopComboOnly to Capability.OperatingModeVacMopComboOnly,
    OperatingMode.Vacuuming to Capability.OperatingModeVacuum,
    OperatingMode.MopOnly to Capability.OperatingModeMopOnly,
    OperatingMode.VacThenMop to Capability.OperatingModeVacThenMop,
    OperatingMode.Mopping to Capability.OperatingModeMop,
  )

/**
 * Compared with ddAutomation() to allow clean-dirty recommendations.
 */
private const val ASSET_DD_AUTOMATION_SMART_SUPPORTED = 1
/**
 * Compared with cleaningProfiles(); only this value lets Smart defaults be chosen.
 */
private const val ASSET_PROFILES_SUPPORTED = 2

/**
 * Logic for [ProfileType] and [OperatingMode] default combinations.
 *
 * Default 1 and default 2 for the Quick start feature of the Routines builder screen are
 * looked up in [QuickStartSpec] depending on:
 * - Combo (VacThenMop, VacMopComboOnly) support
 * - Smart profile exists and is supported
 * - Pad is attached
 * - Pad relevance
 *
 * If the requested profile is not available, normal and then deep is used instead.
 */

fun getDefaults(
  assetData: AssetViewData,
  profiles: List<CleaningProfile>,
  padAttached: Boolean,
  isPadRelevant: Boolean
): List<ProfileAndMode> {
  // Looked up once and reused, both to set canSmart and to serve Smart rows.
  val smartProfile = with(CleaningProfile) { profiles.byProfileType(ProfileType.Smart) }
  // Both conditions are required, so a Smart profile in the list is ignored unless the asset
  // reports profile support.
  val canSmart = assetData.cleaningProfiles() == ASSET_PROFILES_SUPPORTED && smartProfile != null
  // True when the asset supports either combo mode.
  val canCombo = assetData.supportedCombo().isNotEmpty()

  val (default1, default2) = QuickStartSpec.lookup(canSmart, canCombo, padAttached, isPadRelevant)

  log("Defaults lookup: asset=${assetData.sku()}, canSmart=$canSmart, canCombo=$canCombo, padAttached=$padAttached, isPadRelevant=$isPadRelevant -> default1=$default1, default2=$default2")

  // Smart pairs use smartProfile only, with no fallback. Other types try their own profile, then
  // Normal, then Deep, so a Deep pair may end up served by Normal if Normal is absent and Deep is
  // absent too.
  return listOf(default1, default2)
    .mapNotNull { (profileType, mode) ->
      val cleaningProfile =
        if (profileType == ProfileType.Smart) smartProfile
        else with(CleaningProfile) { profiles.byProfileType(profileType) }
          ?: with(CleaningProfile) { profiles.byProfileType(ProfileType.Normal) }
          ?: with(CleaningProfile) { profiles.byProfileType(ProfileType.Deep) }

      // The pair is dropped rather than failing, so the result can hold zero, one or two entries.
      if (cleaningProfile == null) {
        log("No profile found for $profileType, asset=${assetData.sku()}")
        return@mapNotNull null
      }

      ProfileAndMode(cleaningProfile, mode, QuickStartRoutineType.Defaults)
    }
}

/**
 * Logic for [ProfileType.Smart] and [OperatingMode] recommendation:
 *
 * Returns null for robots that do not support smart automation
 * (ddAutomation) capabilities > Smart vacuum & mopping (= 1), or when there are no dirty rooms.
 */
fun getRecommendation(
  assetData: AssetViewData,
  profiles: List<CleaningProfile>,
  dirtyRooms: List<RoutineRoomModel>,
  statusV2: RobotStatusV2
): ProfileAndMode? {
  // Either guard ends the recommendation before any profile or mode lookup.
  if (assetData.ddAutomation() != ASSET_DD_AUTOMATION_SMART_SUPPORTED || dirtyRooms.isEmpty()) {
    log("Recommendation skipped (ddAutomation or dirty rooms missing)")
    return null
  }

  // A recommendation always uses the Smart profile; no other profile is substituted.
  val smartProfile = with(CleaningProfile) { profiles.byProfileType(ProfileType.Smart) }
  if (smartProfile == null) {
    log(
      "No Smart profile for recommendation, asset=${assetData.sku()}, profiles=${
        profiles.map {
          it::class.java.simpleName
        }
      }"
    )
    return null
  }

  val supportedModes = assetData.supportedOperatingModes()
  val allowedModes = statusV2.combineAllowedModes()
  // Vacuuming is kept only if the asset supports it and the robot status allows vacuuming; the
  // same holds for Mopping on the next line.
  val vac =
    setOf(OperatingMode.Vacuuming).filter { it in supportedModes }.filter { allowedModes.canVac() }
  val mop =
    setOf(OperatingMode.Mopping).filter { it in supportedModes }.filter { allowedModes.canMop() }
  // First match wins: VacMopComboOnly, then VacThenMop, then Vacuuming, then Mopping. Example: no
  // combo support and vacuuming not allowed leaves Mopping, if the asset supports it.
  val mode = (assetData.supportedCombo() + vac + mop).firstOrNull()

  if (mode == null) {
    log(
      "No supported/allowed modes for recommendation, asset=${assetData.sku()}, supportedModes=$supportedModes, allowedModes=$allowedModes"
    )
    return null
  }
  return ProfileAndMode(smartProfile, mode, QuickStartRoutineType.Recommendation)
}

/**
 * Keys of modeToCapability whose capability the asset reports as supported.
 */
fun AssetViewData.supportedOperatingModes(): Set<OperatingMode> =
  modeToCapability.filter { this.supports(it.value) }.keys

/** Returns combo operating modes supported in order of precedence we want to provide by default. */
fun AssetViewData.supportedCombo(): List<OperatingMode> =
  listOf(OperatingMode.VacMopComboOnly, OperatingMode.VacThenMop).filter { this.supports(modeToCapability.getValue(it)) }

/**
 * Logs with a fixed tag, and does nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("RecommendedRoutinesBuilder", msg)
