@file:JvmName("ScheduleUiStateKt")

package com.ixvetix.home.automations

import com.ixvetix.common.logging.Log

/**
 * Debug level under the "ScheduleUiState" tag via the global logger.
 */
internal fun log(message: String) {
  Log.getGlobalLogger().d("ScheduleUiState", message)
}
