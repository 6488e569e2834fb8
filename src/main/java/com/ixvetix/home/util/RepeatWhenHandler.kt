package com.ixvetix.home.util

import com.ixvetix.primemodels.common.primelogger
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.ranges.coerceAtMost
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class to handle repeat logic in repeatWhen extension.
 *
 * This class evaluates the appropriate delay according to a RepeatSpec configuration
 * and determines if repetition should continue based on the count of repetitions.
 *
 * @property count A reference to the current repetition count
 * @property repeat The repeat specification that determines delays and limits
 */
private class RepeatWhenHandler(private val count: Ref.IntRef, private val repeat: RepeatSpec) {
    /**
     * Handles repetition logic for a flow based on the exception.
     *
     * This method checks if the exception is a RepeatException and, if so,
     * applies the appropriate delay based on the repeat specification.
     *
     * @param collector The downstream FlowCollector (not used)
     * @param e The caught exception
     * @param attempt The retry attempt number
     * @return true if the flow should be repeated, false otherwise
     */
    suspend fun handle(collector: FlowCollector<*>, e: Throwable, attempt: Long): Boolean {
        // Only RepeatException counts as a repeat request. Any other error is left unhandled, and
        // the count stays the same.
        if (e !is RepeatException) return false
        // The count goes up before the branch, so the first repeat sees count 1, even under
        // NoRepeat.
        count.element++
        log("repeatWhen: Caught RepeatException in retryWhen, repeating flow (count=${count.element}, attempt=$attempt)")

        when (repeat) {
            is RepeatSpec.NoRepeat -> {
                return false
            }

            is RepeatSpec.Repeat -> {
                delay(repeat.repeatEvery)
                // The delay runs even on the last repeat. With maxCount 3, counts 1 and 2 return
                // true and count 3 returns false.
                return count.element < repeat.maxCount
            }

            is RepeatSpec.Once -> {
                delay(repeat.delay)
                return count.element == 1
            }

            is RepeatSpec.ExponentialBackoff -> {
                // Example: initialDelay 1000 ms, factor 2 and count 3 give 1000 × 2² = 4000 ms,
                // capped at maxDelay.
                val delay = (repeat.initialDelay.inWholeMilliseconds *
                        repeat.factor.pow(count.element - 1))
                    .roundToLong()
                    .coerceAtMost(repeat.maxDelay.inWholeMilliseconds)
                    .toDuration(DurationUnit.MILLISECONDS)

                log("repeatWhen: ExponentialBackoff delay for attempt ${count.element} is $delay")
                delay(delay)

                return count.element < repeat.maxCount
            }

            is RepeatSpec.Markers -> {
                if (count.element > repeat.markers.size) {
                    return false
                }

                val wait = repeat.markers[count.element - 1]
                val alreadyPassed = if (count.element >= 2) repeat.markers[count.element - 2] else Duration.ZERO

                // Markers are cumulative times, so [5s, 15s] waits 5s, then 10s.
                val delay = wait - alreadyPassed
                delay(delay)
                return true
            }
        }
    }
}

private fun log(msg: String) = primelogger?.d("RepeatWhenHandler", msg)
