/*
 * Immutable snapshot of the screen: map details and metadata stay null until loaded, and isLoading
 * defaults to false.
 */
package com.ixvetix.home.spacecreatemap

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

data class SpaceCreateMapUiState(
    val mapDetails: P2PersistentMap?,
    val mapMetadata: P2MapMetadata?,
    val status: SpaceCreateMapStatus,
    val isLoading: Boolean = false
) {
    companion object {
        /**
         * Initial placeholder with no map data and the loading flag set; its status is
         * ReadyForReview, not Unknown.
         */
        val Loading = SpaceCreateMapUiState(
            mapDetails = null,
            mapMetadata = null,
            status = SpaceCreateMapStatus.ReadyForReview,
            isLoading = true
        )
    }
}
