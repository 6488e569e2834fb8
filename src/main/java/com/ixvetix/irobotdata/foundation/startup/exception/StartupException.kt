/*
 * Startup failures tagged with the failing step's name; each subclass builds its own message and
 * passes it to Exception, so the message property and Exception's message match.
 */
package com.ixvetix.irobotdata.foundation.startup.exception

sealed class StartupException(
    open val stepName: String,
    override val message: String
) : Exception(message) {
    data class DependencyMissing constructor(
        override val stepName: String,
        val dependencyName: String
    ) : StartupException(
        stepName = stepName,
        message = "DependencyMissing - $dependencyName"
    )

    /**
     * A null error or message adds an empty segment, but the spaces around it stay; for example,
     * MqttError with no message gives "StepFailed - error: MqttError " with a trailing space.
     */
    data class StepFailed constructor(
        override val stepName: String,
        val startupError: StartupError? = null,
        val startupMessage: String? = null
    ) : StartupException(
        stepName = stepName,
        message = "StepFailed ${startupError?.let { "- error: ${it.name}" } ?: ""} ${startupMessage?.let { "- message: ${it}" } ?: ""}"
    )
}
