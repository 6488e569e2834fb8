/*
 * Returns the shared schedules repository from RESTServices, first initializing RESTServices with
 * a new AuthHTTPClientAdapter if it has not been initialized yet.
 */
package com.ixvetix.home.creators

import com.ixvetix.core.platform.nativenetworking.AuthHTTPClientAdapter
import com.ixvetix.data.restservices.RESTServices
import com.ixvetix.data.restservices.schedules.repository.SchedulesRepository

class ScheduleRepositoryCreator {
    companion object {

        fun create(): SchedulesRepository {
            if (!RESTServices.isInitialized()) {
                RESTServices.initialize(AuthHTTPClientAdapter())
            }
            return RESTServices.getInstance().schedulesRepository
        }
    }
}
