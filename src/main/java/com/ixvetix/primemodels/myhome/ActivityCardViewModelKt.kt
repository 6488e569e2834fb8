package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger

/**
 * Logs only when primelogger is set; otherwise the call does nothing.
 */
internal fun logActivityCard(msg: String) = primelogger?.d("ActivityCardViewModel", msg)
