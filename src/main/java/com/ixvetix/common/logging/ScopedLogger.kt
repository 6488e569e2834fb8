/*
 * Wraps the app-wide logger so that every call of every level and variant (format, plain,
 * Throwable, private and remote) passes through with only its tag changed. Messages, format
 * arguments and throwables are handed on untouched. The scope is the only state an instance holds.
 */
package com.ixvetix.common.logging

/**
 * Writes through [IRobotLogger] with every tag prefixed by its scope, e.g. an asset id, so that
 * the lines of one robot can be told apart: "scope/tag".
 */
open class ScopedLogger(private val scope: String?) : ILogger {
    /**
     * This is always the IRobotLogger object, so scoped loggers differ only in the prefix they
     * add.
     */
    private val logger: ILogger = IRobotLogger

    /**
     * With scope "A1" and tag "Net", the tag becomes "A1/Net". A null or empty scope leaves the
     * tag as given, as GlobalLogger relies on.
     */
    private fun scoped(tag: String) = if (scope.isNullOrEmpty()) tag else "$scope/$tag"

    /**
     * The spread operator passes the arguments on one by one; without it the whole array would
     * reach the format as a single argument.
     */
    override fun v(tag: String, format: String, vararg arg: Any?) = logger.v(scoped(tag), format, *arg)
    override fun d(tag: String, format: String, vararg arg: Any?) = logger.d(scoped(tag), format, *arg)
    override fun i(tag: String, format: String, vararg arg: Any?) = logger.i(scoped(tag), format, *arg)
    override fun w(tag: String, format: String, vararg arg: Any?) = logger.w(scoped(tag), format, *arg)
    override fun e(tag: String, format: String, vararg arg: Any?) = logger.e(scoped(tag), format, *arg)
    /**
     * The public and the private format share the same argument list.
     */
    override fun ppi(tag: String, format: String, privateFormat: String, vararg arg: Any?) =
        logger.ppi(scoped(tag), format, privateFormat, *arg)

    override fun v(tag: String, message: String, throwable: Throwable) = logger.v(scoped(tag), message, throwable)
    override fun d(tag: String, message: String, throwable: Throwable) = logger.d(scoped(tag), message, throwable)
    override fun i(tag: String, message: String, throwable: Throwable) = logger.i(scoped(tag), message, throwable)
    override fun w(tag: String, message: String, throwable: Throwable) = logger.w(scoped(tag), message, throwable)
    override fun e(tag: String, message: String, throwable: Throwable) = logger.e(scoped(tag), message, throwable)
    override fun pii(tag: String, message: String, privateMessage: String, throwable: Throwable) =
        logger.pii(scoped(tag), message, privateMessage, throwable)

    override fun v(tag: String, message: String) = logger.v(scoped(tag), message)
    override fun d(tag: String, message: String) = logger.d(scoped(tag), message)
    override fun i(tag: String, message: String) = logger.i(scoped(tag), message)
    override fun w(tag: String, message: String) = logger.w(scoped(tag), message)
    override fun e(tag: String, message: String) = logger.e(scoped(tag), message)
    override fun pii(tag: String, message: String, privateMessage: String) =
        logger.pii(scoped(tag), message, privateMessage)

    /**
     * Unlike the Throwable overloads, this one lets a null throwable pass through.
     */
    override fun remotely(tag: String, message: String, throwable: Throwable?) =
        logger.remotely(scoped(tag), message, throwable)
}
