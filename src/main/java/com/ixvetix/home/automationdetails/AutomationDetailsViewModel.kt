package com.ixvetix.home.automationdetails

import com.ixvetix.common.logging.Log

/**
 * Sends debug-level messages through the global logger under the AutomationDetailsViewModel tag.
 */
private fun log(message: String) = Log.globalLogger.d("AutomationDetailsViewModel", message)
