package com.ixvetix.irobotdata.foundation.logging

/**
 * clientTag is global and mutable, and it is read whenever a non-internal logger is named.
 */
class LoggerFactoryClient {
    companion object {
        val iRobotLoggerTag = "irbt-"

        /**
         * Client tag inserted into logger names after the iRobot filter tag.
         */
        var clientTag = ""
    }
}
