/*
 * Tests the process-wide CacheManager and the flow helpers built on it. cached runs its block only
 * on a miss. cachedSuccess stores successes and, under CacheAndCall, replays the stored value
 * before the source. Loading from storage must not overwrite newer memory, and
 * applyOptimisticUpdates changes only matching items. Both CacheManager and
 * OptimisticUpdateManager are shared objects, so the @After step clears them to keep tests
 * independent.
 */
package com.ixvetix.home.util.cache

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {
    @After
    fun clear() = runBlocking {
        CacheManager.clear()
        OptimisticUpdateManager.clearAll()
    }

    @Test
    fun cacheOrCallAnswersTheSecondCallFromTheCache() = runBlocking {
        var calls = 0
        // Both calls use the key from cacheKey("test", "a"), so the second block never runs: both
        // results are 1 and calls stays 1.
        val first = cached(cacheKey("test", "a")) { ++calls }
        val second = cached(cacheKey("test", "a")) { ++calls }
        assertEquals(1 to 1, first to second)
        assertEquals(1, calls)
    }

    @Test
    fun onlySuccessfulResultsAreCachedAndReplayedBeforeTheSource() = runBlocking {
        val key = cacheKey("test", "b")
        // A failed Result leaves nothing stored, so getCached returns null.
        flowOf(Result.failure<String>(IllegalStateException())).cachedSuccess(key).toList()
        assertEquals(null, CacheManager.getCached<String>(key))

        flowOf(Result.success("old")).cachedSuccess(key).toList()
        // CacheAndCall emits the stored "old" first, then the source's "new", giving two
        // emissions.
        val replayed = flowOf(Result.success("new")).cachedSuccess(key, CacheStrategy.CacheAndCall(1.minutes)).toList()
        assertEquals(listOf("old", "new"), replayed.map { it.getOrThrow() })
    }

    @Test
    fun loadingStorageKeepsANewerValueAlreadyInMemory() {
        val loaded = CountDownLatch(1)
        val now = System.currentTimeMillis()
        // Memory holds "new" before storage is attached; storage's "k" expires 600_000 ms (10
        // minutes) from now, like the memory entry.
        CacheManager.put("k", "new", 10.minutes)
        // Attaching storage loads its entries in the background, hence the latch rather than an
        // immediate read.
        CacheManager.setStorage(object : CacheStorage {
            // The expired entry comes last, so its removal tells that the load went through.
            override suspend fun getAll() = listOf(Triple("k", "old" as Any?, now + 600_000), Triple("gone", "x" as Any?, now - 1))
            override suspend fun remove(key: String) { if (key == "gone") loaded.countDown() }
            override suspend fun set(key: String, value: Any?, expiresAt: Long) = Unit
            override suspend fun removeByPrefix(prefix: String) = Unit
            override suspend fun removeByContains(keys: List<String>) = Unit
            override suspend fun clear() = Unit
            override suspend fun cleanExpired() = Unit
        })
        try {
            // Waits up to five seconds for the load; the next check shows the stored "old" did not
            // replace the in-memory "new".
            assertTrue(loaded.await(5, TimeUnit.SECONDS))
            assertEquals("new", CacheManager.getCached<String>("k"))
        } finally {
            // Storage is detached so later tests load nothing from this fake.
            CacheManager.setStorage(null)
        }
    }

    @Test
    fun pendingOptimisticUpdateChangesItsItemOnly() = runBlocking {
        // The update is registered for key "x" and appends "!" to the matching item.
        OptimisticUpdateManager.setOptimisticUpdate<String>(key = "x", localUpdate = { "$it!" })
        // The key selector maps each item to itself, so only "x" matches and becomes "x!", while
        // "y" passes unchanged.
        val out = flowOf(Result.success(listOf("x", "y"))).applyOptimisticUpdates { it }.toList()
        assertEquals(listOf("x!", "y"), out.single().getOrThrow())
    }
}
