package com.ixvetix.irobotdata.foundation.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This starts with iRobotFilterTag, so filtering on "irbt-" catches both library and app loggers.
 */
const val iRobotDataFilterTag = "irbt-data-"

/**
 * Returns a logger named after the first 10 characters of the class name.
 * `inline` for reified (type retrieval in the inlined function) is essential.
 */
inline fun <reified T> iRobotLogger(): Logger {
    // There is no filter tag here, so classes whose names share their first 10 characters share a
    // logger.
    return LoggerFactory.getLogger(
        T::class.java.simpleName.take(10)
    )
}

/**
 * Call for an iRobot apps, not this library.
 */
const val iRobotFilterTag = "irbt-"

/**
 * An overloaded version of the above with the tag specifier.
 */
fun iRobotLogger(tag: String): Logger {
    // With tag "NetworkLayer" and clientTag "app-", the logger is named "irbt-app-NetworkLay".
    return iRobotLoggerImpl(tag, internalCall = false)
}

/**
 * Returns a logger with a common class tag.
 */
inline fun <reified T> iRobotLoggerImpl(internalCall: Boolean = true): Logger {
    return if (internalCall) {
        // Internal calls use the library's filter tag
        LoggerFactory.getLogger(
            (iRobotDataFilterTag + T::class.java.simpleName.take(10))
        )
    } else {
        // clientTag is read at each call, so set it before creating loggers.
        LoggerFactory.getLogger(
            (iRobotFilterTag + LoggerFactoryClient.clientTag + T::class.java.simpleName.take(
                10
            ))
        )
    }
}

fun iRobotLoggerImpl(tag: String, internalCall: Boolean = true): Logger {
    return if (internalCall) {
        // Internal calls use the library's filter tag
        LoggerFactory.getLogger((iRobotDataFilterTag + tag.take(10)))
    } else {
        LoggerFactory.getLogger((iRobotFilterTag + LoggerFactoryClient.clientTag + tag.take(10)))
    }
}

/**
 * The 10 characters of the class name used here (a design decision)
 */
internal inline fun <reified T : Any> T.classLoggerImpl(internalCall: Boolean = true): Logger {
    return if (internalCall) {
        LoggerFactory.getLogger((iRobotDataFilterTag + T::class.java.simpleName.take(10)))
    } else {
        LoggerFactory.getLogger((iRobotFilterTag + LoggerFactoryClient.clientTag + T::class.java.simpleName.take(10)))
    }
}

/**
 * Unlike classLoggerImpl, this adds no filter tag to the name.
 */
inline fun <reified T : Any> T.classLogger(): Logger {
    return LoggerFactory.getLogger(T::class.java.simpleName.take(10))
}

inline fun <reified T : Any> getShortenedName(): String {
    return T::class.java.simpleName.take(10)
}
