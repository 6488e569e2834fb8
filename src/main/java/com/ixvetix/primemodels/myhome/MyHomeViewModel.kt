package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger

/**
 * A no-op while primelogger is null; otherwise logs under this tag.
 */
private fun log(msg: String) = primelogger?.d("MyHomeViewModel", msg)
