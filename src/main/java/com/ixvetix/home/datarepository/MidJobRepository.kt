package com.ixvetix.home.datarepository

import com.ixvetix.data.missioncommand.datamodels.CommandType

/**
 * Failures come back as [MidJobRepositoryError] inside the Result rather than being thrown.
 */
interface MidJobRepository {

    /**
     * Sends a mission [command] to the given [assetId] and returns a result
     * containing whether the command succeeded.
     *
     * Failure case will contain the associated [MidJobRepositoryError].
     */
    suspend fun sendMissionCommand(assetId: String, command: CommandType): Result<Boolean>
}
