package com.ixvetix.primemodels.interactor

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * How long the spaces flows wait for a burst of upstream changes to settle before emitting again.
 */
internal val DebounceDelay: Duration = 300.milliseconds
