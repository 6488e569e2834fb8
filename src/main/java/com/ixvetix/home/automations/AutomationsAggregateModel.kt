package com.ixvetix.home.automations

import com.ixvetix.common.logging.Log

private const val TAG = "AutomationsAggregateModel"

/**
 * Every message goes to the global logger at debug level under one tag.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d(TAG, msg)
}
