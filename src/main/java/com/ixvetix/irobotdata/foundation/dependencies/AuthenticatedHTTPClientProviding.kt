/*
 * Lets an implementer hand out one HTTPClient through the authHTTPClient property.
 */
package com.ixvetix.irobotdata.foundation.dependencies

import com.ixvetix.irobotdata.foundation.http.HTTPClient

interface AuthenticatedHTTPClientProviding {
    val authHTTPClient: HTTPClient
}
