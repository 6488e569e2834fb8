package com.ixvetix.home.analytics

import com.ixvetix.primemodels.common.primelogger

/**
 * Does nothing while primelogger is null, so early messages are dropped.
 */
private fun log(msg: String) = primelogger?.d("AnalyticsProfileHandler", msg)
