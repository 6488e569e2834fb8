/*
 * Defines the errors that the mission repository puts into a failed Result. A readiness error is
 * built from a native CustomException's error code, and a plain start failure carries only a
 * message.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.djinni.CustomException

sealed class MissionRepositoryError : Throwable() {
    data class CommandReadinessError(
        val description: String,
        val commandReadiness: CommandReadiness,
    ) : MissionRepositoryError() {
        companion object {
            /**
             * Error codes -9 and -8 both map to MopNotReady, and every other code maps to
             * UnkownError. The description falls back to toString() when the exception has no
             * message.
             */
            fun fromError(error: CustomException): CommandReadinessError {
                return CommandReadinessError(
                    description = error.message ?: error.toString(),
                    commandReadiness = when (error.errorCode) {
                        -9 -> CommandReadiness.MopNotReady
                        -8 -> CommandReadiness.MopNotReady
                        else -> CommandReadiness.UnkownError
                    },
                )
            }
        }
    }

    data class CouldNotStartMission(val description: String) : MissionRepositoryError()
}
