/*
 * Plugs into the AWS SDK's logging as its LogFactory: each tag the SDK asks for gets its own
 * adapter, which maps trace to the app's verbose level and maps every other level to its namesake.
 * Each adapter reports every level as enabled, so the SDK's level checks never hold a message
 * back.
 */
package com.ixvetix.awsservices.utils

import com.amazonaws.logging.LogFactory
import com.ixvetix.common.logging.Log as AppLog
import com.amazonaws.logging.Log

/**
 * Sends the AWS SDK's logging to the app's logger, each message under the SDK's tag.
 */
class AwsLogFactory : LogFactory() {

    override fun createLog(tag: String): Log = AppLogAdapter(tag)

    private class AppLogAdapter(private val tag: String) : Log {
        override fun isDebugEnabled() = true
        override fun isErrorEnabled() = true
        override fun isInfoEnabled() = true
        override fun isTraceEnabled() = true
        override fun isWarnEnabled() = true

        // Kotlin's toString on a nullable receiver yields "null", so a null message is logged as
        // that text.
        override fun trace(message: Any?) = AppLog.v(tag, message.toString())
        override fun trace(message: Any?, t: Throwable?) = log(AppLog::v, AppLog::v, message, t)
        override fun debug(message: Any?) = AppLog.d(tag, message.toString())
        override fun debug(message: Any?, t: Throwable?) = log(AppLog::d, AppLog::d, message, t)
        override fun info(message: Any?) = AppLog.i(tag, message.toString())
        override fun info(message: Any?, t: Throwable?) = log(AppLog::i, AppLog::i, message, t)
        override fun warn(message: Any?) = AppLog.w(tag, message.toString())
        override fun warn(message: Any?, t: Throwable?) = log(AppLog::w, AppLog::w, message, t)
        override fun error(message: Any?) = AppLog.e(tag, message.toString())
        override fun error(message: Any?, t: Throwable?) = log(AppLog::e, AppLog::e, message, t)

        // Both references name the same overloaded function, and the expected type selects the
        // three-argument Throwable overload or the plain one. A null cause therefore goes to the
        // plain overload and never reaches the non-null Throwable parameter.
        private fun log(
            plain: (String, String) -> Unit,
            withCause: (String, String, Throwable) -> Unit,
            message: Any?,
            t: Throwable?
        ) = if (t != null) withCause(tag, message.toString(), t) else plain(tag, message.toString())
    }
}
