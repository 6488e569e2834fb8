package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCached
import com.ixvetix.home.routinebuilder.CleaningProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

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

                // Result.map converts only a success and passes a failure through. An exception
                // thrown by convert is not caught here and escapes the flow.
                val mappedResult = result
                    .map { profiles -> profiles.map { it.convert() } }

                // Logs both outcomes, including failures already logged above.
                log("Converted cleaning profiles ($assetId, $mapId): $mappedResult")
                mappedResult
            }
    }

    private fun log(message: String) = primelogger?.d("CleaningProfilesInteractor", message)
}
