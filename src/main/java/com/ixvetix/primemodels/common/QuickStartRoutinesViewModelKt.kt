@file:JvmName("QuickStartRoutinesViewModelKt")

package com.ixvetix.primemodels.common

/**
 * Tagged for QuickStartRoutinesViewModel; nothing is logged while primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("QuickStartRoutinesViewModel", msg)
