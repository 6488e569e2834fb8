/*
 * Builds a RoutineDefaultParamsState from fetched per-region defaults. Each region's defaults
 * become candidates keyed by cleaning mode, and one of them is selected; regions of unknown type
 * or without candidates drop out. A stored default is then taken from the preselected region or
 * agreed across regions, and its mode picks each region's params.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.OperatingModeBitmask
import com.ixvetix.data.missioncommand.datamodels.ProfileType
import com.ixvetix.data.missioncommand.datamodels.toOperatingMode
import com.ixvetix.data.restservices.routines.datamodels.RegionDefaults
import com.ixvetix.data.restservices.routines.datamodels.RoutineBuilderDefaults
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.primemodels.common.primelogger

internal fun RoutineBuilderDefaults?.toRoutineDefaultParamsState(
    defaultParams: CommandParams?,
    preselectedRegion: RegionUiType?,
    supportedModes: Set<MissionPreferenceValue.CleaningMode>
): RoutineDefaultParamsState {
    // With no fetched defaults, the state carries only the caller's params, with no region params
    // and no stored default.
    this ?: return RoutineDefaultParamsState(
        commonParams = defaultParams
    )

    val candidatesByRegion = regions.mapNotNull { (regionId, defaults) ->
        val regionType = defaults.toRegionUiType(regionId) ?: return@mapNotNull null
        val candidatesByMode = defaults.byOperatingMode.orEmpty()
            .mapNotNull { (cleaningModeId, candidateDefaults) ->
                val cleaningMode = cleaningModeId.toCleaningMode()
                // Since && binds tighter than ||, an empty supportedModes accepts every parsed
                // mode.
                if (cleaningMode == null || supportedModes.isNotEmpty() && cleaningMode !in supportedModes) {
                    return@mapNotNull null
                }

                // The params' operating mode is overwritten with the mask of the key's mode, so a
                // candidate's params always match the mode it is filed under.
                cleaningMode to StoredDefaultCandidate(
                    cleaningMode = cleaningMode,
                    profileType = candidateDefaults.profileType.toStoredProfileType(),
                    params = candidateDefaults.params?.copy(
                        operatingMode = cleaningMode.toOperatingMode().mask
                    )
                )
            }.toMap()

        // A region with no surviving candidates has no selected one and is left out of the result
        // entirely.
        val selectedCandidate = defaults.toSelectedCandidate(candidatesByMode)
            ?: run {
                log("No selected candidate found for region $regionId with defaults $defaults, and supported modes $supportedModes")
                return@mapNotNull null
            }
        log("Region $regionId with UI type $regionType has default mode: ${defaults.operatingMode}, selected candidate $selectedCandidate and candidates by mode $candidatesByMode")

        regionType to RegionStoredDefaults(
            selectedCandidate = selectedCandidate,
            candidatesByMode = candidatesByMode
        )
    }.toMap()

    val storedDefault = resolveStoredDefault(
        regions = candidatesByRegion,
        preselectedRegion = preselectedRegion
    )

    val cleaningMode = toChosenCleaningMode(
        storedDefault = storedDefault,
        defaultParams = defaultParams
    )
    log("Chosen cleaning mode is $cleaningMode based on stored default $storedDefault and default params $defaultParams ")

    // A region lacking the chosen mode falls back to its selected candidate: with X chosen, a
    // region holding only Y gets Y's params. Regions whose candidate has no params are omitted.
    val paramsByRegion = candidatesByRegion.mapNotNull { (regionType, regionCandidates) ->
        val candidate = cleaningMode?.let(regionCandidates.candidatesByMode::get)
            ?: regionCandidates.selectedCandidate
        val params = candidate.params ?: return@mapNotNull null
        regionType to params
    }.toMap()

    return RoutineDefaultParamsState(
        commonParams = defaultParams,
        paramsByRegion = paramsByRegion,
        storedDefault = storedDefault
    )
}

private fun toChosenCleaningMode(
    storedDefault: StoredDefault?,
    defaultParams: CommandParams?
) = if (storedDefault == null) {
    // Fall back to the default params when no stored default is available
    defaultParams?.operatingMode?.toCleaningMode()
} else {
    // A stored default whose cleaning mode is null, because regions disagreed, yields null here
    // without falling back to defaultParams.
    storedDefault.cleaningMode
}

private fun RegionDefaults.toSelectedCandidate(
    candidatesByMode: Map<MissionPreferenceValue.CleaningMode, StoredDefaultCandidate>
): StoredDefaultCandidate? {
    // The region's own operating mode is preferred; when it is absent or filtered out, the first
    // candidate in map iteration order is used.
    val cleaningMode = operatingMode?.toCleaningMode()
    if (cleaningMode != null) {
        val selectedCandidate = candidatesByMode[cleaningMode]
        if (selectedCandidate != null) return selectedCandidate
    }

    return candidatesByMode.values.firstOrNull()
}

private fun resolveStoredDefault(
    regions: Map<RegionUiType, RegionStoredDefaults>,
    preselectedRegion: RegionUiType?
): StoredDefault? {
    // A preselected region absent from the map, because its type was unknown or it had no
    // candidates, falls through to the aggregate.
    if (preselectedRegion != null) {
        val preselectedDefault = regions[preselectedRegion]
            ?.selectedCandidate
            ?.toStoredDefault()
        if (preselectedDefault == null) {
            log("No stored default candidate found for preselected region $preselectedRegion, fallback to aggregate. Candidates by region: $regions")
        }
        if (preselectedDefault != null) {
            return preselectedDefault
        }
    }

    return aggregateStoredDefault(regions)
}

private fun aggregateStoredDefault(regions: Map<RegionUiType, RegionStoredDefaults>): StoredDefault? {
    val candidates = regions.values.map { it.selectedCandidate }
    // This returns null only when no region survived; otherwise a StoredDefault is returned even
    // if both fields end up null.
    if (candidates.isEmpty()) return null

    // Each field is kept only when every region's selected candidate agrees: modes X and X with
    // profiles P and Q give StoredDefault(X, null).
    val cleaningMode = candidates.commonValueOrNull { it.cleaningMode }
    val profileType = candidates.commonValueOrNull { it.profileType }

    return StoredDefault(cleaningMode, profileType).also {
        log("Aggregated stored default from multiple regions: $it, from $regions")
    }
}

private fun StoredDefaultCandidate.toStoredDefault() =
    StoredDefault(
        cleaningMode = cleaningMode,
        profileType = profileType
    )

private fun OperatingModeBitmask?.toCleaningMode(): MissionPreferenceValue.CleaningMode? {
    return MissionPreferenceValue.CleaningMode.entries.firstOrNull { mode -> mode.mode == this }
}

// Returns the value shared by all elements, or null when they differ or there are none.
inline fun <T, R> Iterable<T>.commonValueOrNull(selector: (T) -> R): R? =
    map(selector).distinct().singleOrNull()

private fun RegionDefaults.toRegionUiType(regionId: String): RegionUiType? {
    val type = this.type
        ?.lowercase()
        ?: return null
    // The type is matched case-insensitively; furniture_id and tid both map to Furniture, and a
    // missing or unknown type returns null so the region is skipped.
    return when (type) {
        "furniture_id", "tid" -> RegionUiType.Furniture(regionId)
        "rid" -> RegionUiType.Room(regionId)
        "zid" -> RegionUiType.Zone(regionId)
        else -> null
    }
}

private fun String.toCleaningMode(): MissionPreferenceValue.CleaningMode? {
    // Map keys arrive as strings, so the key is parsed to an integer before comparing against each
    // mode's bitmask; the first matching entry wins.
    val operatingMode = toIntOrNull() ?: return null
    return MissionPreferenceValue.CleaningMode.entries.firstOrNull { mode -> mode.mode == OperatingModeBitmask(operatingMode) }
}

private fun Int.toCleaningMode(): MissionPreferenceValue.CleaningMode? {
    return MissionPreferenceValue.CleaningMode.entries.firstOrNull { mode -> mode.mode == OperatingModeBitmask(this) }
}

/**
 * The raw profile is lowercased before lookup, so its case does not matter.
 */
private fun String?.toStoredProfileType(): ProfileType? =
    ProfileType.fromRaw(this?.lowercase())

private fun log(msg: String) {
    // Logging is skipped when primelogger is null.
    primelogger?.d("RoutineBuilderDefaultsResolver", msg)
}
