/*
 * Helpers over kotlinx coroutines and Flow that run work concurrently, combine many flows into
 * one, wait on a Compose State and re-run a source flow on a schedule. Every schedule comes from
 * RepeatSpec.tickFlow, which turns each spec variant into a flow of tick indexes. The repeat
 * operators consume those ticks and collect the source flow again on each one, so the source's
 * producer runs once per repeat.
 */
package com.ixvetix.home.util

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.ixvetix.primemodels.common.primelogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.takeWhile

/**
 * combine emits only after every flow has emitted at least once, then once per later change, in
 * argument order. A failed Result becomes null in its slot, so the list always has one entry per
 * flow, e.g. [ok(1), fail, ok(3)] gives [1, null, 3].
 */
inline fun <reified T> parallelResults(vararg flows: Flow<Result<T>>): Flow<List<T?>> {
    return combine(*flows) { results -> results.map { it.getOrNull() } }
}

/**
 * The first source value is only emitted. From the second value on, the source collection is
 * suspended inside this lambda while every tick re-collects the whole source and emits it again. A
 * source that emits once therefore never repeats.
 */
fun <T> Flow<T>.repeatAfterStateChanged(
    repeatSpec: RepeatSpec,
    stopOnChange: Boolean = false,
): Flow<T> {
    return flow {
        // Used only as a first-value flag, read and cleared in one step.
        val skipFirst = AtomicBoolean(true)
        var lastValue: T? = null
        this@repeatAfterStateChanged.collect { value: T ->
            lastValue = value
            emit(value)
            if (skipFirst.getAndSet(false)) {
                return@collect
            }
            log("state changed, start repeating $value")
            var shouldContinue = true
            // Re-collect the source on every tick until a changed value stops the repeats
            repeatSpec.tickFlow().takeWhile { shouldContinue }.collect {
                val list = mutableListOf<T>()
                this@repeatAfterStateChanged.collect {
                    list.add(it)
                    emit(it)
                }
                // Compares the last value of this pass with the last value seen before it. With
                // lastValue 5 and a pass ending in 6, repeats stop. The takeWhile then ends the
                // ticks at the next tick, not at once.
                if (stopOnChange && list.isNotEmpty() && list.last() != lastValue) {
                    log("repeatAfterStateChanged: value changed, stopping repeats")
                    shouldContinue = false
                }
                if (list.isNotEmpty()) {
                    lastValue = list.last()
                }
            }
        }
    }
}

/**
 * Each item runs in asyncContext, and runCatching keeps failures inside the results, so awaitAll
 * does not throw for a failing mapper. When continueOnError is false, getOrThrow rethrows the
 * first failure in list order. When it is true, failed items are dropped, so the result can be
 * shorter than the input. Input order is kept.
 */
suspend fun <T, R> Iterable<T>.mapAsync(
    asyncContext: CoroutineContext = Dispatchers.IO,
    resultContext: CoroutineContext? = null,
    continueOnError: Boolean = false,
    mapper: suspend CoroutineScope.(T) -> R
): List<R> {
    return coroutineScope {
        // When resultContext is null, the current context is used, so the filtering and unwrapping
        // run where the caller already is.
        withContext(resultContext ?: kotlin.coroutines.coroutineContext) {
            this@mapAsync.map { item ->
                async(asyncContext) { runCatching { mapper(item) } }
            }.awaitAll()
                // failed items are skipped only when continueOnError is set
                .filter { !continueOnError || it.isSuccess }
                .map { it.getOrThrow() }
        }
    }
}

/**
 * Runs in the caller's dispatcher with no error capture. A failing mapper cancels the other items
 * and its exception leaves coroutineScope.
 */
suspend fun <T, R> Iterable<T>.mapAsyncSimple(
    mapper: suspend (T) -> R
): List<R> = coroutineScope {
    map {
        async {
            mapper(it)
        }
    }.awaitAll()
}

/**
 * Both blocks start before either is awaited, so they run at the same time. A failure surfaces
 * from its await, a first, then b.
 */
suspend fun <A, B> CoroutineScope.async(
    asyncContext: CoroutineContext = Dispatchers.IO,
    a: suspend CoroutineScope.() -> A,
    b: suspend CoroutineScope.() -> B
): Pair<A, B> = (async(asyncContext, block = a) to async(asyncContext, block = b))
    .let { it.first.await() to it.second.await() }

/**
 * Same as the two-block form: all three start before the first await.
 */
suspend fun <A, B, C> CoroutineScope.async(
    asyncContext: CoroutineContext = Dispatchers.IO,
    a: suspend CoroutineScope.() -> A,
    b: suspend CoroutineScope.() -> B,
    c: suspend CoroutineScope.() -> C
): Triple<A, B, C> = Triple(
    async(asyncContext, block = a),
    async(asyncContext, block = b),
    async(asyncContext, block = c)
).let { Triple(it.first.await(), it.second.await(), it.third.await()) }

/**
 * Guard for an empty list, so collectors still get one empty list. flowOn moves collection of all
 * upstream flows to asyncContext.
 */
inline fun <reified T> List<Flow<T>>.parallel(
    asyncContext: CoroutineContext = Dispatchers.IO
): Flow<List<T>> {
    if (isEmpty()) return flowOf(emptyList())
    return combine(this) { it.toList() }.flowOn(asyncContext)
}

/**
 * Unlike the vararg parallelResults, failures are removed rather than nulled, so [ok(1), fail,
 * ok(3)] gives [1, 3] and the list size can vary between emissions.
 */
inline fun <reified T> List<Flow<Result<T>>>.parallelResults(
    asyncContext: CoroutineContext = Dispatchers.IO
): Flow<List<T>> {
    if (isEmpty()) return flowOf(emptyList())
    return combine(this) { results -> results.mapNotNull { it.getOrNull() } }.flowOn(asyncContext)
}

/**
 * The mapper runs eagerly for every element while building the flows, before anything is
 * collected.
 */
inline fun <reified T, A> List<A>.parallel(
    asyncContext: CoroutineContext = Dispatchers.IO,
    mapper: (A) -> Flow<T>
): Flow<List<T>> = map(mapper).parallel(asyncContext)

inline fun <reified T, A> List<A>.parallelResults(
    asyncContext: CoroutineContext = Dispatchers.IO,
    mapper: (A) -> Flow<Result<T>>
): Flow<List<T>> = map(mapper).parallelResults(asyncContext)

/**
 * Emits a pair of the latest values once both flows have emitted, then on each change of either.
 */
inline infix fun <reified A, reified B> Flow<A>.parallelTo(other: Flow<B>): Flow<Pair<A, B>> {
    return combine(this, other) { a, b -> a to b }
}

/**
 * snapshotFlow emits the current value and then each change. Null states and null predicate
 * results are skipped. The first non-null result is returned, or null if none comes within the
 * timeout.
 */
suspend fun <T, R : Any> State<T>.awaitValue(
    timeout: Duration = 10.seconds,
    predicate: (T) -> R?
): R? = withTimeoutOrNull(timeout) {
    snapshotFlow { value }.filterNotNull().mapNotNull { predicate(it) }.firstOrNull()
}

/**
 * NoRepeat gives one immediate tick 0. Repeat gives an optional tick after initialDelay, then
 * ticks every repeatEvery without end. Once gives tick 0, after initialDelay if set, and tick 1
 * after delay.
 */
fun RepeatSpec.tickFlow(): Flow<Long> = when (this) {
    RepeatSpec.NoRepeat -> flowOf(0L)
    is RepeatSpec.Repeat -> flow {
        var n = 0L
        if (initialDelay > kotlin.time.Duration.ZERO) {
            delay(initialDelay)
            emit(n)
            n++
        }
        while (true) {
            delay(repeatEvery)
            emit(n)
            n++
        }
    }
    is RepeatSpec.Once -> flow {
        if (initialDelay > kotlin.time.Duration.ZERO) {
            delay(initialDelay)
        }
        emit(0L)
        delay(delay)
        emit(1L)
    }
    is RepeatSpec.ExponentialBackoff -> flow {
        // The backoff delay starts at initialDelay and is only ever multiplied, so a zero
        // initialDelay keeps every wait at zero. Example: initialDelay 1s, factor 2, maxDelay 3s,
        // maxCount 4 gives ticks at 1s, 2s, 4s and 7s, with waits of 1, 1, 2 and 3s.
        var nextTime: kotlin.time.Duration = initialDelay
        var n = 0L
        if (initialDelay > kotlin.time.Duration.ZERO) {
            delay(initialDelay)
            emit(n)
            n++
        }
        while (n < maxCount) {
            delay(nextTime)
            emit(n)
            n++
            val nextDurationMs = nextTime.inWholeMilliseconds * factor
            nextTime = nextDurationMs.roundToLong()
                .coerceAtMost(maxDelay.inWholeMilliseconds)
                .milliseconds
        }
    }
    is RepeatSpec.Markers -> flow {
        // Markers are offsets from the start, not gaps. [0s, 2s, 5s] waits 0, 2 and 3 seconds. An
        // offset not after the previous one emits without waiting.
        var previousTime = kotlin.time.Duration.ZERO
        markers.forEachIndexed { index, time ->
            val delay = time - previousTime
            if (delay > kotlin.time.Duration.ZERO) {
                delay(delay)
            }
            previousTime = time
            emit(index.toLong())
        }
    }
}

fun <T> Flow<T>.repeatWhen(repeat: RepeatSpec, predicate: suspend (T) -> Boolean = { true }): Flow<T> = flow {
    var count = 0
    // A matching value throws before it is emitted, and retryWhen catches it and re-collects the
    // source. Upstream exceptions also trigger retries. Once the ticks run out, the exception is
    // rethrown.
    this@repeatWhen.onEach { if (predicate(it)) error("Repeat requested") }
        .retryWhen { _, _ ->
            // each repetition waits for the next tick of the repeat spec
            val tick = repeat.tickFlow().drop(count + 1).firstOrNull()
            count++
            tick != null
        }
        .collect(this@flow)
}

fun <T> Flow<T>.repeatAfter(
    repeatEvery: Duration,
    countAfter: Int = 0,
    predicate: suspend FlowCollector<T>.() -> Boolean = { true }
): Flow<T> = flow {
    emitAll(this@repeatAfter)
    var doNext = false
    // The predicate runs with this flow as receiver, so it may emit. It is polled once per
    // repeatEvery while it holds true.
    while (predicate()) {
        delay(repeatEvery)
        doNext = true
    }
    // Re-emits only if the predicate was true at least once. For example, countAfter 2 collects
    // the source twice more, waiting repeatEvery after each pass.
    if (doNext) {
        repeat(countAfter) {
            emitAll(this@repeatAfter)
            delay(repeatEvery)
        }
    }
}

fun <T> Flow<T>.repeatAfterStateChanged(
    repeatSpec: RepeatSpec,
    statesFlow: Flow<Any>,
    stopOnChange: Boolean = false
) = flow {
    var updatedAt: Any? = UninitializedSentinel
    // The whole source must complete before statesFlow is collected.
    this@repeatAfterStateChanged.collect {
        updatedAt = it
        emit(it)
    }
    val canCollect = AtomicBoolean(true)
    statesFlow.collect {
        if (!canCollect.getAndSet(false)) return@collect
        // Identity check between the state and the last value held. Otherwise the state becomes
        // the value that later ticks compare against.
        if (it === updatedAt) {
            if (stopOnChange) {
                canCollect.set(true)
                return@collect
            }
        } else {
            updatedAt = it
        }
        log("RepeatSpec started $repeatSpec")
        repeatSpec.tickFlow()
            .onEach {
                log("Next repeat item $it")
            }
            .takeWhile {
                // Starts a new collection of statesFlow before every tick, and ticks continue only
                // while its first value equals updatedAt.
                statesFlow.firstOrNull() == updatedAt
            }
            .onCompletion {
                log("RepeatSpec completed $repeatSpec")
                canCollect.set(true)
            }
            .collect {
                this@repeatAfterStateChanged.collect { emit(it) }
            }
    }
}

@Deprecated(
    "Use repeatAfterStateChanged with RepeatSpec",
    ReplaceWith("repeatAfterStateChanged(repeatSpec = RepeatSpec.Markers(markers), statesFlow = statesFlow)")
)
fun <T> Flow<T>.repeatAfterStateChanged(
    repeatEvery: Duration,
    countAfter: Int = 0,
    statesFlow: Flow<Any>
): Flow<T> {
    // For example, countAfter 3 and repeatEvery 2s give markers [0s, 2s, 4s]. A countAfter of 0
    // gives no markers, so no state change ever re-runs the source.
    val markersList = (0 until countAfter).map { repeatEvery * it }
    return repeatAfterStateChanged(
        repeatSpec = RepeatSpec.Markers(markersList),
        statesFlow = statesFlow
    )
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combineMany(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> {
    // combine passes values as an untyped array in argument order, and the casts rely on that
    // order matching the transform's parameters. It emits only after all six flows have emitted.
    return combine(flow, flow2, flow3, flow4, flow5, flow6) {
        transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, R> combineMany(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R
): Flow<R> {
    // Same positional casting as the six-flow form, for seven flows.
    return combine(flow, flow2, flow3, flow4, flow5, flow6, flow7) {
        transform(
            it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4,
            it[4] as T5, it[5] as T6, it[6] as T7
        )
    }
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combineMany(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> R
): Flow<R> {
    // Same positional casting, for eight flows.
    return combine(flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8) {
        transform(
            it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4,
            it[4] as T5, it[5] as T6, it[6] as T7, it[7] as T8
        )
    }
}

/**
 * The safe call skips logging when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("CoroutineUtils", msg)
