package com.ixvetix.home.util.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Manages optimistic UI updates to cached data.
 *
 * Optimistic updates allow the UI to reflect the expected state immediately
 * without waiting for the backend to confirm the change.
 *
 * ## Key Behaviors:
 * - **TTL Auto-expiry**: Updates expire after the specified TTL (default 5 seconds)
 * - **Cache emissions**: Cache emissions (isCacheEmission=true) bypass the TTL check;
 *   network emissions drop expired updates
 * - **Thread-safe**: All operations protected by a Mutex
 */
object OptimisticUpdateManager {
    private data class OptimisticEntry<T>(
        val transform: (T) -> T,
        val endTimestamp: Long,
    )

    private val updates = ConcurrentHashMap<String, OptimisticEntry<*>>()
    private val mutex = Mutex()

    suspend fun <T> setOptimisticUpdate(
        key: String,
        localUpdate: (T) -> T,
        ttl: Duration = 5.seconds,
    ) {
        mutex.withLock {
            // A 5-second TTL set at time t gives endTimestamp t + 5000 ms; setting the same key
            // again replaces the entry and restarts its TTL.
            val endTimestamp = System.currentTimeMillis() + ttl.inWholeMilliseconds
            updates[key] = OptimisticEntry(localUpdate, endTimestamp)
        }
    }

    suspend fun removeOptimisticUpdate(key: String) {
        mutex.withLock {
            updates.remove(key)
        }
    }

    suspend fun <T> applyOptimisticUpdate(
        key: String,
        data: T,
        isCacheEmission: Boolean,
    ): T {
        mutex.withLock {
            @Suppress("UNCHECKED_CAST")
            val entry = updates[key] as? OptimisticEntry<T>

            if (entry != null) {
                if (isCacheEmission) {
                    // Cache emissions apply regardless of TTL
                    return entry.transform(data)
                } else {
                    // Check TTL
                    if (System.currentTimeMillis() > entry.endTimestamp) {
                        // Expired entries are removed only here and in the batch path, and only on
                        // network emissions; the comparison is strict, so the transform still
                        // applies at exactly endTimestamp.
                        updates.remove(key)
                        return data
                    }
                    return entry.transform(data)
                }
            }
        }
        return data
    }

    suspend fun <T> applyOptimisticUpdates(
        data: List<T>,
        key: (T) -> String,
        isCacheEmission: Boolean,
    ): List<T> {
        // Apply optimistic updates with mutex protection
        return mutex.withLock {
            // With no pending updates, the same list instance is returned unchanged.
            if (updates.isEmpty()) return data

            // Read once so every item in the batch is checked against the same instant.
            val now = System.currentTimeMillis()

            data.map { item ->
                val k = key(item)
                val entry = updates[k]

                if (entry != null) {
                    @Suppress("UNCHECKED_CAST")
                    val typedEntry = entry as OptimisticEntry<T>

                    when {
                        isCacheEmission -> typedEntry.transform(item)
                        now > typedEntry.endTimestamp -> {
                            updates.remove(k)
                            item
                        }
                        else -> typedEntry.transform(item)
                    }
                } else {
                    item
                }
            }
        }
    }

    suspend fun clearAll() {
        mutex.withLock {
            updates.clear()
        }
    }
}

/**
 * Extension function to apply optimistic updates to flow of results.
 */
fun <T> Flow<Result<List<T>>>.applyOptimisticUpdates(
    key: (T) -> String
): Flow<Result<List<T>>> = flow {
    // The counter lives inside the flow builder, so each new collector restarts at one and gets
    // its own first emission.
    var emissionCount = 0
    collect { result ->
        emissionCount++
        val isFirst = emissionCount == 1
        // Failed results pass through unchanged; optimistic updates apply only to successful
        // lists.
        emit(result.map { dataList ->
            OptimisticUpdateManager.applyOptimisticUpdates(
                data = dataList,
                key = key,
                isCacheEmission = isFirst
            )
        })
    }
}

/**
 * Extension function to apply optimistic updates to single value flows.
 */
fun <T> Flow<Result<T>>.applyOptimisticUpdate(
    key: String
): Flow<Result<T>> = flow {
    var emissionCount = 0
    collect { result ->
        emissionCount++
        val isFirst = emissionCount == 1
        emit(result.map { data ->
            OptimisticUpdateManager.applyOptimisticUpdate(
                key = key,
                data = data,
                isCacheEmission = isFirst
            )
        })
    }
}
