/*
 * Describes how something is repeated: not at all, at a fixed interval up to maxCount times, with
 * exponential backoff capped by maxDelay and maxCount, once after a delay, or at a list of marker
 * offsets.
 */
package com.ixvetix.home.util

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed interface RepeatSpec {
    object NoRepeat : RepeatSpec
    data class Repeat(val repeatEvery: Duration, val initialDelay: Duration = 0.seconds, val maxCount: Int = 3) : RepeatSpec
    data class ExponentialBackoff(val initialDelay: Duration, val maxDelay: Duration, val factor: Double = 2.0, val maxCount: Int = 20) : RepeatSpec
    data class Once(val delay: Duration, val initialDelay: Duration = 0.seconds) : RepeatSpec
    data class Markers(val markers: List<Duration>) : RepeatSpec {
        /**
         * Turns each whole-second Int into a Duration, so Markers(1, 5) holds markers of 1 and 5
         * seconds.
         */
        constructor(vararg secondMarkers: Int) : this(secondMarkers.map { it.toDuration(DurationUnit.SECONDS) })
    }
}
