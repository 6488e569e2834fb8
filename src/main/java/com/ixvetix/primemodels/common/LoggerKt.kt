@file:JvmName("LoggerKt")

package com.ixvetix.primemodels.common

/**
 * Stays null until assigned, and log helpers skip output until then.
 */
var primelogger: Logger? = null
