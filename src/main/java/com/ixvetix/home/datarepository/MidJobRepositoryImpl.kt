/*
 * Sends a mission command to an asset by converting it to the native command type, passing it to a
 * use case, and mapping that outcome into either a Boolean success or a CouldNotSendCommand
 * failure.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionDataWrappedUsecase
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.home.data.transform

private const val TAG = "MidJobRepositoryImpl"

/**
 * Default mission control repository implementation.
 */
class MidJobRepositoryImpl : MidJobRepository {

    private val missionDataUsecase: MissionDataWrappedUsecase = MissionDataWrappedUsecase()

    override suspend fun sendMissionCommand(assetId: String, command: CommandType): Result<Boolean> {
        Log.getGlobalLogger().d(TAG, "Sending $assetId mission command: $command")
        val type = command.transform()
        val result = missionDataUsecase.sendMissionCommand(assetId, type)
        return when {
            // A successful result holding null or false becomes success(false), not a failure.
            result.isSuccess -> Result.success(result.getOrNull() == true)
            // The underlying exception is kept only as its string form.
            result.isFailure -> Result.failure(
                MidJobRepositoryError.CouldNotSendCommand(result.exceptionOrNull().toString())
            )
            else -> Result.failure(MidJobRepositoryError.CouldNotSendCommand("Invalid assetId or command"))
        }
    }
}
