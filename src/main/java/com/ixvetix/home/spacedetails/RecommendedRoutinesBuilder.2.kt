package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.ProfileType
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.RoutineRoomModel
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.statusresolver.canMop
import com.ixvetix.primemodels.common.statusresolver.canVac
import com.ixvetix.primemodels.common.statusresolver.combineAllowedModes

/**
 * Modes absent from this map are never reported as supported. Iteration order follows insertion,
 * which supportedOperatingModes keeps.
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
 * Compared with == against ddAutomation(); any other value, including higher ones, disables
 * recommendations.
 */
private const val ASSET_DD_AUTOMATION_SMART_SUPPORTED = 1
/**
 * Only this exact cleaningProfiles() value lets a Smart default be offered.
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
  val smartProfile = CleaningProfile.byProfileType(profiles, ProfileType.Smart)
  // Both conditions must hold, so a Smart-capable asset whose profile list lacks Smart counts as
  // unable.
  val canSmart = assetData.cleaningProfiles() == ASSET_PROFILES_SUPPORTED && smartProfile != null
  val canCombo = assetData.supportedCombo().isNotEmpty()

  val (default1, default2) = QuickStartSpec.lookup(canSmart, canCombo, padAttached, isPadRelevant)

  log("Defaults lookup: asset=${assetData.sku()}, canSmart=$canSmart, canCombo=$canCombo, padAttached=$padAttached, isPadRelevant=$isPadRelevant -> default1=$default1, default2=$default2")

  // The result may hold zero, one or two entries, because unresolved profiles are dropped.
  return listOf(default1, default2)
    .mapNotNull { (profileType, mode) ->
      val cleaningProfile =
        if (profileType == ProfileType.Smart) smartProfile
        else CleaningProfile.byProfileType(profiles, profileType)
          ?: CleaningProfile.byProfileType(profiles, ProfileType.Normal)
          ?: CleaningProfile.byProfileType(profiles, ProfileType.Deep)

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
  // Both checks come before the profile lookup, so no Smart search happens for unsupported assets
  // or clean homes.
  if (assetData.ddAutomation() != ASSET_DD_AUTOMATION_SMART_SUPPORTED || dirtyRooms.isEmpty()) {
    log("Recommendation skipped (ddAutomation or dirty rooms missing)")
    return null
  }

  val smartProfile = CleaningProfile.byProfileType(profiles, ProfileType.Smart)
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
  // Each yields an empty list or one mode, and only when the asset supports it and the status
  // allows it.
  val vac =
    setOf(OperatingMode.Vacuuming).filter { it in supportedModes }.filter { canVac(allowedModes) }
  val mop =
    setOf(OperatingMode.Mopping).filter { it in supportedModes }.filter { canMop(allowedModes) }
  // Precedence: VacMopComboOnly, VacThenMop, Vacuuming, Mopping. Combo modes are checked only
  // against asset support, not allowedModes.
  val mode = (assetData.supportedCombo() + vac + mop).firstOrNull()

  if (mode == null) {
    log(
      "No supported/allowed modes for recommendation, asset=${assetData.sku()}, supportedModes=$supportedModes, allowedModes=$allowedModes"
    )
    return null
  }
  return ProfileAndMode(smartProfile, mode, QuickStartRoutineType.Recommendation)
}

fun AssetViewData.supportedOperatingModes(): Set<OperatingMode> =
  modeToCapability.filter { this.supports(it.value) }.keys

/** Returns combo operating modes supported in order of precedence we want to provide by default. */
fun AssetViewData.supportedCombo(): List<OperatingMode> =
  listOf(OperatingMode.VacMopComboOnly, OperatingMode.VacThenMop).filter { this.supports(modeToCapability[it]) }

/**
 * Does nothing while primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("RecommendedRoutinesBuilder", msg)
