package com.ixvetix.data.restservices.cleaningprofiles.repository

import com.ixvetix.data.restservices.cleaningprofiles.repository.interfaces.CleaningProfilesFetching

/**
 * Defines the operations available for fetching cleaning profiles from the REST API.
 *
 * This interface combines fetching capabilities (get cleaning profiles)
 * into a single repository contract.
 */
interface CleaningProfilesRepository : CleaningProfilesFetching
