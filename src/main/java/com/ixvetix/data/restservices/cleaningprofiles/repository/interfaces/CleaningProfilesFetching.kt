package com.ixvetix.data.restservices.cleaningprofiles.repository.interfaces

import com.ixvetix.data.restservices.cleaningprofiles.datamodels.CleaningProfile

/**
 * Defines operations for fetching cleaning profiles from the REST API.
 */
interface CleaningProfilesFetching {

    /**
     * Fetches cleaning profiles available for the given map.
     *
     * @param assetId The asset identifier.
     * @param mapId The map identifier.
     * @return A `Result` containing a list of `CleaningProfile` or an error.
     */
    suspend fun fetchCleaningProfiles(
        assetId: String,
        mapId: String
    ): Result<List<CleaningProfile>>
}
