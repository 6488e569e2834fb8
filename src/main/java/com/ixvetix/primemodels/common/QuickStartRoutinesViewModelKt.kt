@file:JvmName("QuickStartRoutinesViewModelKt")

package com.ixvetix.primemodels.common

/**
 * Tagged for QuickStartRoutinesViewModel; nothing is logged while primelogger is null.
 */
internal fun logQuickStartRoutines(msg: String) = primelogger?.d("QuickStartRoutinesViewModel", msg)
