/*
 * Starts collection of flows in a scope on a dispatcher (IO by default), logs upstream errors
 * instead of rethrowing them, and can route values through a keyed cache first. debounceEmitFirst
 * lets the first value through at once and debounces the rest. awaitOr runs a collector coroutine
 * and a monitor coroutine that share a one-slot signal channel. The collector posts Arm or Stop
 * for each value, and the monitor starts the fallback flow when no signal arrives in time.
 */
package com.ixvetix.home.util

import com.ixvetix.home.util.cache.cachedIf
import com.ixvetix.home.util.cache.cachedSuccessIf
import com.ixvetix.primemodels.common.primelogger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * When primelogger is null, the safe call skips logging and nothing is written.
 */
private fun log(message: String) = primelogger?.d("FlowExtensions", message)

fun <T> Flow<out T>.observeCached(
    scope: CoroutineScope,
    cacheKey: String? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    cacheIf: (T) -> Boolean = { true },
    callback: suspend (T) -> Unit,
): Job = scope.launch(dispatcher) {
    // catch sits before any caching, so an upstream error is logged and ends collection instead of
    // failing the launched job.
    var flow = catch { t -> log("$cacheKey Error in flow: $t") }
    // Without a key there is no caching, and cacheIf is ignored.
    if (cacheKey != null) {
        flow = flow.cachedIf(key = cacheKey, shouldCache = cacheIf)
    }
    flow.collect { callback(it) }
}

fun <T> Flow<out T>.observe(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    callback: suspend (T) -> Unit,
): Job = scope.launch(dispatcher) {
    val flow = catch { t -> log("Error in flow: $t") }
    flow.collect { callback(it) }
}

fun <T> Flow<out Result<T>>.observeCachedResult(
    scope: CoroutineScope,
    cacheKey: String? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    cacheIf: (T) -> Boolean = { true },
    callback: suspend (Result<T>) -> Unit,
): Job = scope.launch(dispatcher) {
    var flow = catch { t -> log("$cacheKey Error in flow: $t") }
    if (cacheKey != null) {
        // cacheIf is typed on the unwrapped T, while callback still receives every Result,
        // failures included.
        flow = flow.cachedSuccessIf(key = cacheKey, shouldCache = cacheIf)
    }
    flow.collect {
        callback(it)
    }
}

/**
 * Values at 0, 100 and 500 ms: the first passes with a 0 timeout, 100 is emitted at 400, and 500
 * at 800.
 */
fun <T> Flow<T>.debounceEmitFirst(delay: Duration = 300.milliseconds): Flow<T> = flow {
    // The flag lives inside the flow builder, so each new collector gets its own immediate first
    // emission.
    var shouldNotDelay = true
    debounce {
        if (shouldNotDelay) {
            shouldNotDelay = false
            0L
        } else delay.inWholeMilliseconds
    }
        .collect { emit(it) }
}

val NetworkAwaitTimeout: Duration = 10.seconds
val LiveMapAwaitTimeout: Duration = 20.seconds

/**
 * Re-emits `this` flow. While the timer is armed and no signal arrives within [duration],
 * [fallbackFlow] is collected until the next value from `this` flow.
 */
fun <T> Flow<T>.awaitOr(
    label: String,
    duration: Duration = NetworkAwaitTimeout,
    fallbackFlow: Flow<T>,
    shouldResetTimer: (T) -> Boolean, //if we receive a result, we reset the timer
): Flow<T> = channelFlow {
    // One slot with DROP_OLDEST means trySend never fails on a full buffer, and only the latest
    // signal survives.
    val signalChannel = Channel<Sig>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // The timer is armed up front, so the fallback starts if the source stays silent for the whole
    // duration.
    signalChannel.trySend(Sig.Arm)

    val mainJob = launch {
        collect {
            // The signal is posted before the value is forwarded, so the monitor reacts to every
            // value.
            val signal = if (shouldResetTimer(it)) Sig.Arm else Sig.Stop
            signalChannel.trySend(signal)
            send(it)
        }
    }
    val monitorJob = launch {
        var timerJob: Job? = null

        fun stopTimerJob() {
            timerJob?.cancel()
            timerJob = null
        }

        // A negative duration becomes 0, which times out immediately.
        val timeoutMillis = duration.inWholeMilliseconds.coerceAtLeast(0L)
        var isMonitoring = false
        while (isActive) {
            if (!isMonitoring) {
                // While passive, Stop signals are consumed and ignored, and only Arm resumes
                // monitoring.
                if (signalChannel.receive() == Sig.Arm) {
                    isMonitoring = true
                }
                continue
            }
            val result = select {
                signalChannel.onReceive { timerSignal: Sig -> timerSignal }

                onTimeout(timeoutMillis) { null }
            }
            when (result) {
                Sig.Stop -> {
                    // Cancel any currently running timer task
                    stopTimerJob()
                    // Go back to passive monitoring, waiting for the next 'Arm'
                    isMonitoring = false
                }

                // The loop then re-enters select with a fresh timeout, so each resetting value
                // pushes the fallback further back.
                Sig.Arm -> {
                    // If an Arm signal comes while we are already "waiting", just stay in the waiting state.
                }

                null -> {
                    // The timeout expired without any signal.
                    if (timerJob == null) {
                        log("$label awaitOr: timeout -> fallback")
                        // The fallback job is a child of the monitor coroutine and sends into the
                        // same output channel as the source.
                        timerJob = launch {
                            fallbackFlow
                                .collect {
                                    log("$label awaitOr: fallback emit $it")
                                    send(it)
                                }
                        }
                    }
                    // Wait for the next signal from the main flow; either one stops the fallback.
                    when (signalChannel.receive()) {
                        // Monitoring continues here, so a new timeout window starts after the
                        // fallback is stopped.
                        Sig.Arm -> {
                            stopTimerJob()
                        }

                        Sig.Stop -> {
                            stopTimerJob()
                            isMonitoring = false
                        }
                    }
                }
            }
        }
    }
    // When downstream stops collecting, both coroutines and the signal channel are cancelled.
    awaitClose {
        mainJob.cancel()
        monitorJob.cancel()
        signalChannel.cancel()
    }
}

// Signals sent to the timeout monitor.
private sealed class Sig {
    object Arm : Sig()
    object Stop : Sig()
}
