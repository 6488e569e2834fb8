package com.ixvetix.common.logging

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.joran.JoranConfigurator
import ch.qos.logback.core.joran.spi.JoranException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayInputStream
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Main logging API for the project.
 * This is used to enable logging on debug and release builds.
 *
 *  Important notes:
 *  The arguments are checked against the format string. If there are too few arguments,
 *  a MissingFormatArgumentException is thrown.
 */
object IRobotLogger : ILogger {
    /**
     * Used by format() for the Throwable overloads. For example, format("Tag", "hi") gives "Tag:
     * hi\n", with a trailing newline.
     */
    private const val LOG_FORMAT: String = "%s: %s\n"
    /**
     * The two-argument overloads use this placeholder form, so SLF4J builds the text only when the
     * level is enabled.
     */
    private const val LOG_FORMAT_SLF4J: String =  "{}: {}"

    // Build type this library was compiled with
    private const val BUILD_TYPE: String = "release"

    @JvmStatic
    var logConfig: LogConfig? = null
        private set
    /**
     * This stays null until configureLogging succeeds. Every call goes through ?., so logging
     * before that is silently dropped.
     */
    private var logger: Logger? = null

    @JvmStatic
    fun enableLogging(logConfig: LogConfig) {

        logConfig.isInitialized()

        // Stored before configuring, so logConfig is set even when the XML is empty or fails to
        // parse.
        this.logConfig = logConfig

        val loggerConfigurationXml: String? = if ("release".equals(BUILD_TYPE, ignoreCase = true)) {
            // Uses release configuration
            logConfig.releaseConfiguration
        } else {
            // Uses debug configuration
            logConfig.debugConfiguration
        }

        configureLogging(loggerConfigurationXml, logConfig.packageName)
    }

    @JvmStatic
    fun hasLoggers(): Boolean {
        // The cast needs logback as the SLF4J binding. Any other binding throws
        // ClassCastException.
        val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
        return loggerContext.loggerList.isNotEmpty()
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    // Format-string loggers. These take a tag and a format: e.g. Log.v("MyLogTag", "My Message: %d", number);
    //------------------------------------------------------------------------------------------------------------------------------------
    override fun v(tag : String, format: String, vararg arg: Any?) {
        // Formatting runs here even if the level is disabled, and extra arguments are ignored.
        val formattedMessage = String.format(format, *arg)
        v(tag, formattedMessage)
    }

    override fun d(tag : String, format: String, vararg arg: Any?) {
        val formattedMessage = String.format(format, *arg)
        d(tag, formattedMessage)
    }

    override fun i(tag : String, format: String, vararg arg: Any?) {
        val formattedMessage = String.format(format, *arg)
        i(tag, formattedMessage)
    }


    override fun w(tag: String, format: String, vararg arg: Any?) {
        val formattedMessage = String.format(format, *arg)
        w(tag, formattedMessage)
    }

    override fun e(tag : String, format: String, vararg arg: Any?) {
        val formattedMessage = String.format(format, *arg)
        e(tag, formattedMessage)
    }

    /**
     * Logs private data, meaning that only the format has to change.
     * This is used to distinguish both public and private data logged.
     */
    override fun ppi(tag: String, format: String, privateFormat: String, vararg arg: Any?) {
        // Only the public format is filled with arguments. privateFormat is passed on unformatted.
        val publicMessage = String.format(format, *arg)
        pii(tag, publicMessage,privateFormat)
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    // SLF4J Based Loggers
    //------------------------------------------------------------------------------------------------------------------------------------
    override fun v(tag: String, message: String, throwable: Throwable) {
        // The Throwable overloads go through LOG_FORMAT, so their message ends with a newline,
        // unlike the two-argument overloads.
        logger?.trace(format(tag, message), throwable)
    }

    override fun d(tag: String, message: String, throwable: Throwable) {
        logger?.debug(format(tag, message), throwable)
    }

    override fun i(tag: String, message: String, throwable: Throwable) {
        logger?.info(format(tag, message), throwable)
    }

    override fun w(tag: String, message: String, throwable: Throwable) {
        logger?.warn(format(tag, message), throwable)
    }

    override fun e(tag: String, message: String, throwable: Throwable) {
        logger?.error(format(tag, message), throwable)
    }

    override fun pii(tag : String, message: String, privateMessage: String, throwable: Throwable) {
        // In release builds the message is not printed, only the private variant
        if ("release".equals(BUILD_TYPE, ignoreCase = true)) {
            logger?.debug(format(tag, privateMessage), throwable)
        } else {
            logger?.debug(format(tag, message), throwable)
        }
    }

    override fun v(tag: String, message: String) {
        logger?.trace(LOG_FORMAT_SLF4J, tag, message)

    }

    override fun d(tag: String, message: String) {
        logger?.debug(LOG_FORMAT_SLF4J, tag, message)
    }

    override fun i(tag: String, message: String) {
        logger?.info(LOG_FORMAT_SLF4J, tag, message)
    }

    override fun w(tag: String, message: String) {
        logger?.warn(LOG_FORMAT_SLF4J, tag, message)
    }

    override fun e(tag: String, message: String) {
        logger?.error(LOG_FORMAT_SLF4J, tag, message)
    }

    override fun pii(tag: String, message: String, privateMessage: String) {
        // In release builds the message is not printed, only the private variant
        if ("release".equals(BUILD_TYPE, ignoreCase = true)) {
            logger?.debug(LOG_FORMAT_SLF4J, tag, privateMessage)
        } else {
            logger?.debug(LOG_FORMAT_SLF4J, tag, message)
        }
    }

    override fun remotely(tag: String, message: String, throwable: Throwable?) {
        if (throwable != null) e(tag, message, throwable) else e(tag, message)
        // The message is written locally at error level and also added to the Crashlytics log as
        // "E/tag: message".
        FirebaseCrashlytics.getInstance().log("E/$tag: $message")
        throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    private fun format(tag: String, message: String) =
        String.format(LOG_FORMAT, tag, message)

    private fun configureLogging(logConfigXml: String?, packageName: String) {


            // A null or empty XML leaves the current context and logger as they were.
            if (!logConfigXml.isNullOrEmpty()) {
                val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext

                // Reset the context in case it is already set
                loggerContext.reset()

                val configurator = JoranConfigurator()

                // The context must be set before doConfigure, which builds the configured
                // appenders into it.
                configurator.context = loggerContext
                try {
                    configurator.doConfigure(ByteArrayInputStream(logConfigXml.toByteArray(Charsets.UTF_8)))
                    // Assigned only after parsing succeeds. On JoranException the context has
                    // already been reset and logger keeps its earlier value.
                    logger = LoggerFactory.getLogger(packageName)
                } catch (e: JoranException) {
                    e.printStackTrace()
                }
            }
    }
}
