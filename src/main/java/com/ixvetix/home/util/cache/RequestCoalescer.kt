package com.ixvetix.home.util.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Coalesces duplicate in-flight suspend work by key and can serve briefly reused results.
 */
object RequestCoalescer {
    /**
     * Recent results are reused for 50 ms unless a caller passes its own window.
     */
    val DEFAULT_RECENT_WINDOW: Duration = 50.toDuration(DurationUnit.MILLISECONDS)
    private val inFlight = ConcurrentHashMap<String, Deferred<*>>()
    private val recentResults = ConcurrentHashMap<String, RecentResult>()

    /**
     * Internal and replaceable so the clock can be substituted; reset() puts back
     * System::nanoTime.
     */
    internal var nanoTime: () -> Long = System::nanoTime

    private class RecentResult(
        val value: Any?,
        val completedAtNanos: Long,
    )

    /**
     * Executes [block] once per [key] for duplicate concurrent callers.
     * Waiters who join [inFlight] may receive a failure from [block] even if they entered
     * before that exception was delivered—no restart after completion failure.
     * After [block] completes, duplicate calls may reuse the same value within [recentWindow].
     * Recent reuse is skipped when [recentWindow] is zero or negative.
     */
    suspend fun <T> coalesce(
        key: String,
        recentWindow: Duration = DEFAULT_RECENT_WINDOW,
        block: suspend () -> T,
    ): T {
        if (recentWindow.isPositive()) {
            val recent = recentResults[key]
            if (recent != null) {
                val ageNanos = nanoTime() - recent.completedAtNanos
                // A negative age counts as stale. With the 50 ms window (50_000_000 ns), a result
                // 30 ms old is reused and one 60 ms old is dropped.
                if (ageNanos in 0..recentWindow.inWholeNanoseconds) {
                    @Suppress("UNCHECKED_CAST")
                    return recent.value as T
                }
                // The two-argument remove only drops this stale entry, so a newer result stored
                // meanwhile is kept.
                recentResults.remove(key, recent)
            }
        }

        val existing = inFlight[key]
        if (existing != null) {
            @Suppress("UNCHECKED_CAST")
            return (existing as Deferred<T>).await()
        }

        val deferred = CompletableDeferred<T>()
        /**
         * Two callers can both find no entry above; putIfAbsent lets only one run block, and the
         * other awaits its deferred.
         */
        val registered = inFlight.putIfAbsent(key, deferred)
        if (registered != null) {
            @Suppress("UNCHECKED_CAST")
            return (registered as Deferred<T>).await()
        }

        try {
            val result = block()
            deferred.complete(result)
            if (recentWindow.isPositive()) {
                recentResults[key] = RecentResult(result, nanoTime())
            }
            return result
        } catch (e: Throwable) {
            // Joined waiters get this same exception from await.
            deferred.completeExceptionally(e)
            throw e
        } finally {
            // Removes only this call's deferred, whether block succeeded or threw.
            inFlight.remove(key, deferred)
        }
    }

    /** Clears coalescing maps and restores the default clock. */
    internal fun reset() {
        inFlight.clear()
        recentResults.clear()
        nanoTime = System::nanoTime
    }
}

/**
 * Runs [block] through [RequestCoalescer]:
 * you get in-flight deduplication plus a short recent-result reuse window by default.
 */
suspend fun <T> coalesced(
    key: String,
    recentWindow: Duration = RequestCoalescer.DEFAULT_RECENT_WINDOW,
    block: suspend () -> T,
): T = RequestCoalescer.coalesce(key, recentWindow, block)
