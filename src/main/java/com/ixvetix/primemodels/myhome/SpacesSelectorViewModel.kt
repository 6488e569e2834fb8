package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger

private const val START_PAGE_PREFETCH_DELAY_MS = 1000L // 1s

/**
 * Logging is skipped silently when primelogger is null.
 */
internal fun log(msg: String) = primelogger?.d("SpacesSelectorViewModel", msg)
