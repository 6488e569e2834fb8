package com.ixvetix.common.logging

import java.util.HashMap

/**
 * Static entry points. Every call is forwarded to IRobotLogger.
 */
object Log {
    /**
     * Same priority values as android.util.Log.
     */
    const val ASSERT: Int = 7
    const val DEBUG: Int = 3
    const val ERROR: Int = 6
    const val INFO: Int = 4
    const val VERBOSE: Int = 2
    const val WARN: Int = 5

    @JvmStatic
    @get:JvmName("globalLogger")
    val globalLogger: ILogger = GlobalLogger()

    @JvmStatic
    fun getGlobalLogger(): ILogger = globalLogger
    private val logger: ILogger = IRobotLogger
    private val assetLoggersMap: MutableMap<String, ScopedLogger> = HashMap()

    @Synchronized
    fun getSmartHomeLogger(): ILogger {
        // A new ScopedLogger is built on every call. Unlike asset loggers, nothing is cached.
        return ScopedLogger("SHome")
    }

    @JvmStatic
    @Synchronized
    fun getAssetLogger(assetId: String?): ILogger {
        // A null or empty id falls back to the shared globalLogger rather than a scoped one.
        return if (!assetId.isNullOrEmpty()) {
            // One ScopedLogger is kept per id for the life of the process, since the map is never
            // cleared. @Synchronized guards the plain HashMap.
            if (!assetLoggersMap.containsKey(assetId)) {
                assetLoggersMap[assetId] = ScopedLogger(assetId)
            }
            assetLoggersMap[assetId] as ILogger
        } else {
            globalLogger
        }
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun v(tag : String, message: String) {
        logger.v(tag, message)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun v(tag : String, format: String, vararg arg: Any?) {
        // Formatting happens here before delegation, so it costs the same when the level is
        // disabled. Too few arguments throws MissingFormatArgumentException.
        logger.v(tag, String.format(format, *arg))
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun v(tag : String, message: String, tr : Throwable) {
        logger.v(tag, message, tr)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun d(tag : String, message: String) {
        logger.d(tag, message)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun d(tag : String, format: String, vararg arg: Any?) {
        logger.d(tag, String.format(format, *arg))
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun d(tag : String, message: String, tr : Throwable) {
        logger.d(tag, message, tr)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun i(tag: String, message: String) {
        logger.i(tag, message)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun i(tag: String, message: String, vararg args: Any?) {
        // When called with no varargs, Kotlin picks the two-argument i overload instead.
        logger.i(tag, String.format(message, *args))
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun i(tag: String, message: String, tr: Throwable) {
        logger.i(tag, message, tr)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun w(tag : String, message: String) {
        logger.w(tag,message)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun w(tag : String, format: String, vararg arg: Any?) {
        logger.w(tag, String.format(format, *arg))
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun w(tag : String, message: String, tr : Throwable) {
        logger.w(tag,message,tr)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun e(tag : String, message: String) {
        logger.e(tag, message)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun e(tag : String, format: String, vararg arg: Any?) {
        logger.e(tag, String.format(format, *arg))
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun e(tag : String, message: String, tr : Throwable) {
        logger.e(tag, message, tr)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun pii(tag: String, message: String, privateMessage: String) {
        logger.pii(tag,message, privateMessage)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun pii(tag: String, format: String, privateMessage: String, vararg arg: Any?) {
        // Only the public format receives arguments. privateMessage is passed unformatted.
        logger.pii(tag, String.format(format, *arg), privateMessage)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun pii(tag: String, message: String, privateMessage: String, tr : Throwable) {
        logger.pii(tag, message, privateMessage, tr)
    }

    @Deprecated(message = "Use GlobalLogger or ScopedLogger instead")
    @JvmStatic
    fun remotely(tag: String, message: String, tr : Throwable?) {
        logger.remotely(tag, message, tr)
    }
}
