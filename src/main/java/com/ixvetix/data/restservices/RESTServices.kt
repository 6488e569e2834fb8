/*
 * Holds one process-wide set of repositories, all built from the same HTTPClient. initialize must
 * run before getInstance. Later initialize calls keep the first client and repositories.
 * isInitialized lets callers check this order before reading. Routines are exposed only through a
 * cached wrapper around the HTTP-backed implementation.
 */
package com.ixvetix.data.restservices

import com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepository
import com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepositoryImpl
import com.ixvetix.data.restservices.dndsettings.repository.DNDSettingsRepository
import com.ixvetix.data.restservices.dndsettings.repository.DNDSettingsRepositoryImpl
import com.ixvetix.data.restservices.favorites.repository.FavoritesRepository
import com.ixvetix.data.restservices.favorites.repository.FavoritesRepositoryImpl
import com.ixvetix.data.restservices.households.repository.HouseholdsRepository
import com.ixvetix.data.restservices.households.repository.HouseholdsRepositoryImpl
import com.ixvetix.data.restservices.missionhistory.repository.MissionHistoryRepository
import com.ixvetix.data.restservices.missionhistory.repository.MissionHistoryRepositoryImpl
import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository
import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepositoryImpl
import com.ixvetix.data.restservices.routines.repository.RoutinesRepositoryImpl
import com.ixvetix.data.restservices.schedules.repository.SchedulesRepository
import com.ixvetix.data.restservices.schedules.repository.SchedulesRepositoryImpl
import com.ixvetix.irobotdata.foundation.http.HTTPClient

/** Provides access to all REST service repositories */
class RESTServices private constructor(private val httpClient: HTTPClient) {
    /**
     * Repositories are created eagerly when the instance is constructed, once per RESTServices, so
     * every one of them shares the client given to the first initialize call.
     */
    val cleaningProfilesRepository: CleaningProfilesRepository = CleaningProfilesRepositoryImpl(httpClient)
    val dndSettingsRepository: DNDSettingsRepository = DNDSettingsRepositoryImpl(httpClient)
    val favoritesRepository: FavoritesRepository = FavoritesRepositoryImpl(httpClient)
    val householdRepository: HouseholdsRepository = HouseholdsRepositoryImpl(httpClient)
    val missionHistoryRepository: MissionHistoryRepository = MissionHistoryRepositoryImpl(httpClient)
    val schedulesRepository: SchedulesRepository = SchedulesRepositoryImpl(httpClient)

    /**
     * Only the cached wrapper is reachable from here; the inner RoutinesRepositoryImpl has no
     * other reference, so every routines call goes through the cache layer.
     */
    val cachedRoutinesRepository: CachedRoutinesRepository =
        CachedRoutinesRepositoryImpl(RoutinesRepositoryImpl(httpClient))

    // singleton implementation
    companion object {
        // @Volatile makes the instance written by initialize visible to other threads that later
        // read INSTANCE.
        @Volatile
        private lateinit var INSTANCE: RESTServices

        // Reading INSTANCE before initialize throws UninitializedPropertyAccessException, so call
        // isInitialized first when the startup order is not certain.
        fun getInstance() = INSTANCE

        // only the first call creates the instance
        fun initialize(httpClient: HTTPClient) {
            if (!this::INSTANCE.isInitialized) {
                INSTANCE = RESTServices(httpClient)
            }
        }

        fun isInitialized() = this::INSTANCE.isInitialized
    }
}
