/*
 * Returns the shared cached routines repository from RESTServices, first initializing RESTServices
 * with a new AuthHTTPClientAdapter if it has not been initialized yet.
 */
package com.ixvetix.home.creators

import com.ixvetix.core.platform.nativenetworking.AuthHTTPClientAdapter
import com.ixvetix.data.restservices.RESTServices
import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository

class CachedRoutinesRepositoryCreator {
    companion object{

        fun create(): CachedRoutinesRepository {
            if (!RESTServices.isInitialized()) {
                RESTServices.initialize(AuthHTTPClientAdapter())
            }
            return RESTServices.getInstance().cachedRoutinesRepository
        }
    }
}
