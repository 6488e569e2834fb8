@file:JvmName("AutomationsRoutineBuilderViewModelKt")

package com.ixvetix.home.automationdetails

import com.ixvetix.common.logging.Log

/**
 * Debug logging for this package under one fixed tag.
 */
internal fun log(msg: String) = Log.globalLogger.d("AutomationBuilderViewModel", msg)
