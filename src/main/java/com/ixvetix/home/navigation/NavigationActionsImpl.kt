package com.ixvetix.home.navigation

import com.ixvetix.primemodels.common.primelogger

/**
 * Tags every message with this class name; nothing is logged while primelogger is null.
 */
private inline fun log(msg: String) = primelogger?.d("NavigationActionsImpl", msg)
