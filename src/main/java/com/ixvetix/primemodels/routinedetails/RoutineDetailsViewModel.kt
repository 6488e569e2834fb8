package com.ixvetix.primemodels.routinedetails

import kotlin.time.Duration.Companion.seconds

/**
 * How long favorites are awaited: four seconds.
 */
internal val FAVORITES_AWAIT_DURATION = 4.seconds
