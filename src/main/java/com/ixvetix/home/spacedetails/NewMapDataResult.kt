/*
 * Outcome of waiting for new map data: success carries the map identifier and its active versions,
 * otherwise a timeout or an error message.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier

sealed class NewMapDataResult {
    data class Success(
        val mapData: P2MapIdentifier,
        val activeVersions: List<P2MapIdentifier>,
    ) : NewMapDataResult()

    object Timeout : NewMapDataResult()

    data class Error(
        val message: String,
    ) : NewMapDataResult()
}
