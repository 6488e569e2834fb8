package com.ixvetix.primemodels.dataproviders

import kotlin.time.Duration.Companion.seconds

/**
 * Timeout used when awaiting a status.
 */
val StatusAwaitTimeout = 10.seconds
