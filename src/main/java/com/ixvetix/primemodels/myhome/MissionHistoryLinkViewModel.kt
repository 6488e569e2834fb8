package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger

/**
 * Does nothing while primelogger is null; messages use this tag.
 */
private fun log(msg: String) = primelogger?.d("MissionHistoryLinkViewModel", msg)
