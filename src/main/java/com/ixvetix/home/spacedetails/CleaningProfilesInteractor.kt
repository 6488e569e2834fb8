/*
 * Turns the repository's stream of cleaning profile results into UI cleaning profiles, one
 * emission for each repository emission. Each backend profile's per-region command params are
 * gathered into a map keyed by region UI type, with the profile-wide params under a common key.
 * The profile type then picks the UI subtype, and two extension functions translate between
 * backend and UI region types.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCached
import com.ixvetix.home.routinebuilder.CleaningProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.restservices.cleaningprofiles.datamodels.CleaningProfile as BackendCleaningProfile
import com.ixvetix.home.screens.util.RegionUiType

/**
 * Fetches cleaning profiles from [CleaningProfilesRepositoryCached] and converts them
 * to UI [CleaningProfile]s.
 */
class CleaningProfilesInteractor @Inject constructor(
    private val repository: CleaningProfilesRepositoryCached
) {
    fun fetch(assetId: String, mapId: String): Flow<Result<List<CleaningProfile>>> {
        return repository
            .fetchCleaningProfiles(assetId, mapId)
            .map { result ->
                result.onFailure { ex -> log("Failed to fetch cleaning profiles: $ex") }

                // A failure is logged and passed on unchanged; only a success list is converted,
                // element by element, so an empty list stays empty.
                val mappedResult = result
                    .map { profiles -> profiles.map { it.convert() } }

                log("Converted cleaning profiles ($assetId, $mapId): $mappedResult")
                mappedResult
            }
    }

    private fun log(message: String) = primelogger?.d("CleaningProfilesInteractor", message)
}

/**
 * Converts a data object [BackendCleaningProfile] object to a ui object [CleaningProfile]
 */
internal fun BackendCleaningProfile.convert(): CleaningProfile {
    val regions = hashMapOf<RegionUiType, CommandParams>()
    // Regions without params are skipped, and when two regions map to the same UI type, the later
    // one's params win.
    this.regions.orEmpty().forEach { region ->
        region.params?.let { regions[region.uiType()] = it }
    }
    // Profile-wide params go under the common key, so they are kept even when no region has params
    // of its own.
    commandParams?.let { regions[RegionUiType.COMMON_KEY] = it }
    return when (profile) {
        BackendCleaningProfile.ProfileType.LIGHT -> CleaningProfile.Light(regions)
        BackendCleaningProfile.ProfileType.NORMAL -> CleaningProfile.Normal(regions)
        BackendCleaningProfile.ProfileType.DEEP -> CleaningProfile.Deep(regions)
        BackendCleaningProfile.ProfileType.SMART -> CleaningProfile.Smart(regions)
    }
}

/**
 * Trivial extension functions that map [RegionUiType] to [RegionType] and its sibling function
 * that performs the inverse mapping
 */
fun Region.uiType(): RegionUiType = when (type) {
    // Any region type other than ZID or TID, including RID, becomes a Room carrying the same id.
    RegionType.ZID -> RegionUiType.Zone(id)
    RegionType.TID -> RegionUiType.Furniture(id)
    else -> RegionUiType.Room(id)
}

/**
 * Not a strict inverse: any subtype besides Room, Zone and Furniture, such as the common key,
 * yields TID.
 */
fun RegionUiType.type(): RegionType = when (this) {
    is RegionUiType.Room -> RegionType.RID
    is RegionUiType.Zone -> RegionType.ZID
    is RegionUiType.Furniture -> RegionType.TID
    else -> RegionType.TID
}

private fun log(message: String) {
    primelogger?.d("CleaningProfilesInteractor", message)
}
