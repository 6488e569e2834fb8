package com.ixvetix.common.logging

/**
 * The logging API of the app: format-string, plain and Throwable variants of each level, private
 * data ([pii], [ppi]) and logs that also go to the crash reports ([remotely]).
 */
interface ILogger {
    fun v(tag: String, format: String, vararg arg: Any?)
    fun d(tag: String, format: String, vararg arg: Any?)
    fun i(tag: String, format: String, vararg arg: Any?)
    fun w(tag: String, format: String, vararg arg: Any?)
    fun e(tag: String, format: String, vararg arg: Any?)
    fun ppi(tag: String, format: String, privateFormat: String, vararg arg: Any?)

    fun v(tag: String, message: String, throwable: Throwable)
    fun d(tag: String, message: String, throwable: Throwable)
    fun i(tag: String, message: String, throwable: Throwable)
    fun w(tag: String, message: String, throwable: Throwable)
    fun e(tag: String, message: String, throwable: Throwable)
    fun pii(tag: String, message: String, privateMessage: String, throwable: Throwable)

    fun v(tag: String, message: String)
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String)
    fun pii(tag: String, message: String, privateMessage: String)

    fun remotely(tag: String, message: String, throwable: Throwable?)
}
