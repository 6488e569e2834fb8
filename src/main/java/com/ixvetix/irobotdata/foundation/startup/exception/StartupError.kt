/*
 * The startup failure categories that StepFailed can carry.
 */
package com.ixvetix.irobotdata.foundation.startup.exception

enum class StartupError {
    None,
    AuthenticationError,
    MqttError,
    NoInternet,
}
