package com.ixvetix.home.navigation.destination

import com.ixvetix.common.logging.Log

/**
 * Every caller logs under this one fixed tag.
 */
internal fun log(message: String) = Log.globalLogger.d("ProductBasicsDestination", message)
