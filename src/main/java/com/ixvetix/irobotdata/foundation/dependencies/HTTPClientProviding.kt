/*
 * Lets an implementer hand out a plain HTTPClient through the httpClient property.
 */
package com.ixvetix.irobotdata.foundation.dependencies

import com.ixvetix.irobotdata.foundation.http.HTTPClient

interface HTTPClientProviding {
    val httpClient: HTTPClient
}
