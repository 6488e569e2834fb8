/*
 * Returns the shared mission history repository from RESTServices, first initializing RESTServices
 * with a new AuthHTTPClientAdapter if it has not been initialized yet.
 */
package com.ixvetix.home.creators

import com.ixvetix.core.platform.nativenetworking.AuthHTTPClientAdapter
import com.ixvetix.data.restservices.RESTServices
import com.ixvetix.data.restservices.missionhistory.repository.MissionHistoryRepository

class MissionHistoryRepositoryCreator {
    companion object {

        fun create(): MissionHistoryRepository {
            if (!RESTServices.isInitialized()) {
                RESTServices.initialize(AuthHTTPClientAdapter())
            }
            return RESTServices.getInstance().missionHistoryRepository
        }
    }
}
