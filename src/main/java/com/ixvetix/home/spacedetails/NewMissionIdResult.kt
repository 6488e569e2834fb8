/*
 * Outcome of waiting for a new mission id: success with the id, a timeout, or an error message.
 */
package com.ixvetix.home.spacedetails

sealed class NewMissionIdResult {
    data class Success(
        val missionId: String,
    ) : NewMissionIdResult()

    object Timeout : NewMissionIdResult()

    data class Error(
        val message: String,
    ) : NewMissionIdResult()
}
