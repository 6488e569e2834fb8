/*
 * A logging interface with debug, error, warning and remote methods.
 */
package com.ixvetix.primemodels.common

interface Logger {
    fun d(tag: String, message: String)
    fun e(tag: String, message: String)
    fun w(tag: String, message: String)
    fun remote(tag: String, message: String, throwable: Throwable? = null)
}

/**
 * Stays null until assigned.
 */
var primelogger: Logger? = null
