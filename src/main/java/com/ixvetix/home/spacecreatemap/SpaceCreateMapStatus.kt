/*
 * Lists the screen's phases and outcomes as singleton cases, so a when over the status can be
 * exhaustive. Separate error cases exist for starting mapping, fetching details, saving and
 * deleting.
 */
package com.ixvetix.home.spacecreatemap

sealed class SpaceCreateMapStatus {
    object Unknown : SpaceCreateMapStatus()
    object StartMapping : SpaceCreateMapStatus()
    object StartMappingError : SpaceCreateMapStatus()
    object ReadyForReview : SpaceCreateMapStatus()
    object FailedToGetMapDetails : SpaceCreateMapStatus()
    object SaveMapError : SpaceCreateMapStatus()
    object SavedMap : SpaceCreateMapStatus()
    object DeletedMap : SpaceCreateMapStatus()
    object DeleteMapError : SpaceCreateMapStatus()
}
