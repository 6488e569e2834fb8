/*
 * Keeps an in-process, time-limited cache of values under string keys, and optionally mirrors
 * every write and removal to a CacheStorage. The suspend helpers and flow builders call getCached
 * to decide whether to return a cached value, run the source, or do both, and they write fresh
 * results back through put. Each change hits the ConcurrentHashMap first and synchronously. The
 * storage copy is updated by jobs launched on a single-threaded IO scope, so the call returns
 * before the data is persisted. The top-level functions wrap CacheManager with ten-minute default
 * strategies, and cacheKey builds keys in the prefix(params) form that the prefix and substring
 * removals match against.
 */
package com.ixvetix.home.util.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CacheManager {

    /**
     * expiresAt is an absolute epoch time in milliseconds. createdAt is when this entry object was
     * built, and getCached compares it with a strategy's own expireTime.
     */
    private data class CacheEntry(
        val value: Any?,
        val expiresAt: Long,
        val createdAt: Long = System.currentTimeMillis()
    ) {
        /**
         * The test is strict, so an entry is still valid at exactly expiresAt, which matches the
         * <= check in setStorage.
         */
        fun isExpired(): Boolean = System.currentTimeMillis() > expiresAt
    }

    private val cache = ConcurrentHashMap<String, CacheEntry>()
    /**
     * Maps a parent key to the child keys registered by associate. Only removeByContains reads
     * this map, and it removes each entry it matches.
     */
    private val keyParentToChildren = ConcurrentHashMap<String, List<String>>()

    private var storage: CacheStorage? = null
    @OptIn(ExperimentalCoroutinesApi::class)
    private val storageScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * Held around each storage write and removal. The initial load in setStorage does not take it.
     */
    private val storageMutex = Mutex()

    /**
     * The reference is swapped at once, so later calls mirror to the new storage. Passing null
     * stops mirroring but leaves the in-memory entries in place.
     */
    fun setStorage(storage: CacheStorage?) {
        this.storage = storage
        storage?.let { s ->
            storageScope.launch {
                // Loaded entries get createdAt set to the load time, so a strategy's age check
                // counts from loading. putIfAbsent keeps any value already put in memory. Rows
                // that have expired are deleted from storage.
                s.getAll().forEach { (key, value, expiresAt) ->
                    if (System.currentTimeMillis() <= expiresAt) {
                        cache.putIfAbsent(key, CacheEntry(value, expiresAt))
                    } else {
                        s.remove(key)
                    }
                }
            }
        }
    }

    /**
     * 存入缓存，expireTime 之后过期
     */
    fun put(key: String, value: Any, expireTime: Duration) {
        // For example, with now = 1,000,000 and 10 minutes, expiresAt = 1,000,000 + 600,000 =
        // 1,600,000.
        val expiresAt = System.currentTimeMillis() + expireTime.inWholeMilliseconds
        cache[key] = CacheEntry(value, expiresAt)
        // The persistent write is queued after the memory update, so readers see the new value
        // right away.
        storage?.let { s ->
            storageScope.launch {
                storageMutex.withLock { s.set(key, value, expiresAt) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCached(
        key: String,
        strategy: CacheStrategy? = null
    ): T? {
        // NoCache reports a miss without touching the map.
        when (strategy) {
            is CacheStrategy.NoCache -> {
                return null
            }

            else -> {
                val entry = cache[key]
                if (entry != null) {
                    if (entry.isExpired()) {
                        // remove also queues deletion from storage.
                        remove(key)
                        return null
                    }
                    // A strategy expireTime can reject an entry that has not yet expired without
                    // removing it. For example, an entry put for 10 minutes and read with 2
                    // minutes after 3 minutes returns null, while a read with 5 minutes still
                    // hits.
                    val expireTime = (strategy as? CacheStrategy.HasExpireTime)?.expireTime
                    if (expireTime != null) {
                        val age = System.currentTimeMillis() - entry.createdAt
                        if (age > expireTime.inWholeMilliseconds) {
                            return null
                        }
                    }
                    // Because T is erased, this cast is not checked here; a value of the wrong
                    // type fails only where the caller uses it.
                    return entry.value as? T
                }
                return null
            }
        }
    }

    /**
     *
     * 仅使用于请求单次响应结果的接口
     * 有网络回包，不命中缓存，才触发网络请求
     */
    suspend fun <T> cached(
        key: String,
        strategy: CacheStrategy.SingleOnly,
        block: suspend () -> T
    ): T {
        // 1. 优先读缓存
        val cached = getCached<T>(key, strategy)
        // A null from getCached counts as a miss. Since put takes Any, a block that returns null
        // is called again each time.
        if (cached != null) return cached
        // 2. 调用网络接口
        val entity = block()
        // 3. 网络回包后，缓存结果
        if (entity != null && strategy is CacheStrategy.CacheOrCall) {
            // Only CacheOrCall writes back. Other SingleOnly strategies read the cache but never
            // fill it.
            put(key, entity, strategy.expireTime)
        }
        return entity
    }

    /**
     *
     * 仅使用于请求单次响应结果的接口
     * 有网络回包，不命中缓存，才触发网络请求
     */
    suspend fun <T> cachedSuccess(
        key: String,
        strategy: CacheStrategy.SingleOnly,
        block: suspend () -> Result<T>
    ): Result<T> {
        // 1. 优先读缓存
        val cached = getCached<T>(key, strategy)
        // The hit is wrapped as a success, so callers cannot tell it apart from a fresh result.
        if (cached != null) return Result.success(cached)
        // 2. 调用网络接口
        val result = block()
        val entity = result.getOrNull()
        // 3. 网络回包后，缓存结果
        if (result.isSuccess && entity != null && strategy is CacheStrategy.CacheOrCall) {
            put(key, entity, strategy.expireTime)
        }
        return result
    }

    /**
     *
     * 用于存在更新请求，可能会推送多次事件，需更新缓存
     * 有网络回包，就更新缓存
     */
    fun <T> cachedFlow(
        key: String,
        strategy: CacheStrategy,
        source: Flow<T>,
        shouldCache: ((T) -> Boolean) = { true }
    ): Flow<T> = flow {
        // Each value is stored before it is emitted. Every emission overwrites the entry and
        // resets its createdAt, so the cache holds the latest value.
        suspend fun collectSource() {
            source.collect { entity ->
                if (entity != null && shouldCache(entity)
                    && strategy is CacheStrategy.HasExpireTime
                ) {
                    put(key, entity, strategy.expireTime)
                }
                emit(entity)
            }
        }
        // The flow is cold, so nothing is read until it is collected, and the unreachable branches
        // throw only at collection. CacheOrCall is also a SingleOnly (see the default in cached),
        // so its branch has to come before the SingleOnly one.
        when (strategy) {
            // 无缓存，永远只会请求网络数据
            is CacheStrategy.NoCache -> {
                collectSource()
            }
            // 永远只使用缓存
            is CacheStrategy.CacheOnly -> {
                val cached = getCached<T>(key, strategy)
                // On a miss the flow completes without emitting, and the source is never
                // collected.
                if (cached != null) emit(cached)
            }
            // 优先使用缓存，更新缓存，并监听更新内容
            is CacheStrategy.CacheAndCall -> {
                val cached = getCached<T>(key, strategy)
                if (cached != null) emit(cached)
                // A collector can receive two values: the cached one first, then each fresh one.
                collectSource()
            }
            // 有命中缓存，使用缓存，停止网络请求
            is CacheStrategy.CacheOrCall -> {
                val cached = getCached<T>(key, strategy)
                if (cached != null) {
                    emit(cached)
                } else {
                    collectSource()
                }
            }
            // cached(...) 方法处理
            is CacheStrategy.SingleOnly -> error("unreachable")
            is CacheStrategy.HasExpireTime -> error("unreachable")
        }
    }

    /**
     *
     * 用于存在更新请求，可能会推送多次事件，需更新缓存
     * 有网络回包，就更新缓存
     */
    fun <T> cachedFlowSuccess(
        key: String,
        strategy: CacheStrategy,
        source: Flow<Result<T>>,
        shouldCache: (T) -> Boolean = { true }
    ): Flow<Result<T>> = flow {

        // Same flow as in cachedFlow, except that only successful non-null values are cached.
        // Failures are still emitted unchanged.
        suspend fun collectSource() {
            source.collect { result ->
                val entity = result.getOrNull()
                if (result.isSuccess && entity != null &&
                    shouldCache(entity) &&
                    strategy is CacheStrategy.HasExpireTime
                ) {
                    put(key, entity, strategy.expireTime)
                }
                emit(result)
            }
        }

        when (strategy) {
            is CacheStrategy.NoCache -> {
                collectSource()
            }

            is CacheStrategy.CacheOnly -> {
                val cached = getCached<T>(key, strategy)
                if (cached != null) {
                    emit(Result.success(cached))
                }
            }

            is CacheStrategy.CacheAndCall -> {
                val cached = getCached<T>(key, strategy)
                if (cached != null) {
                    emit(Result.success(cached))
                }
                collectSource()
            }


            is CacheStrategy.CacheOrCall -> {
                val cached = getCached<T>(key, strategy)
                if (cached != null) {
                    emit(Result.success(cached))
                } else {
                    collectSource()
                }
            }

            is CacheStrategy.SingleOnly -> error("unreachable")
            is CacheStrategy.HasExpireTime -> error("unreachable")
        }
    }


    /**
     * 删除指定缓存
     */
    fun remove(key: String) {
        cache.remove(key)
        storage?.let { s ->
            storageScope.launch { storageMutex.withLock { s.remove(key) } }
        }
    }

    /**
     * 按前缀删除
     */
    fun removeByPrefix(prefix: String) {
        // removeIf on the key view removes those entries from the map.
        cache.keys.removeIf { it.startsWith(prefix) }
        storage?.let { s ->
            storageScope.launch { storageMutex.withLock { s.removeByPrefix(prefix) } }
        }
    }

    /**
     * 删除包含指定key的缓存，以及关联的children keys
     */
    fun removeByContains(key: String) {
        // For example, with key "user" and associations "user(1)" → ["feed(1)"], that association
        // is removed and feed(1) is collected. Only one level is followed, so the children's own
        // associations stay.
        val children = keyParentToChildren.keys
            .filter { k -> k.contains(key) }
            .flatMap { k ->
                keyParentToChildren.remove(k) ?: listOf()
            }
        val removeKeys = mutableListOf<String>().apply {
            add(key)
            addAll(children)
        }
        // Plain substring matching means "user" also removes keys like "superuser(2)".
        cache.keys.removeIf { cacheKey ->
            removeKeys.any { k -> cacheKey.contains(k) }
        }
        storage?.let { s ->
            storageScope.launch { storageMutex.withLock { s.removeByContains(removeKeys) } }
        }
    }

    /**
     * 清空所有缓存
     */
    fun clear() {
        // Associations in keyParentToChildren are kept.
        cache.clear()
        storage?.let { s ->
            storageScope.launch { storageMutex.withLock { s.clear() } }
        }
    }

    /**
     * 删除已过期条目
     */
    fun cleanExpired() {
        cache.entries.removeIf { it.value.isExpired() }
        storage?.let { s ->
            storageScope.launch { storageMutex.withLock { s.cleanExpired() } }
        }
    }

    /**
     * 设定parent key与children keys的关联
     */
    fun associate(parent: String, children: List<String>) {
        // Duplicates are dropped and first-seen order is kept: old [a, b] with new [b, c] becomes
        // [a, b, c].
        keyParentToChildren.merge(parent, children) { old, new ->
            (old + new).toSet().toList()
        }
    }
}

/**
 * 通用异步操作缓存 DSL
 */
suspend fun <T> cached(
    key: String,
    strategy: CacheStrategy.SingleOnly = CacheStrategy.CacheOrCall(10.minutes),
    block: suspend () -> T
): T {
    // Defaults to CacheOrCall for ten minutes, so the result is cached and reused on later calls.
    return CacheManager.cached(key, strategy, block)
}

/**
 * 专门用于 Result 返回的缓存 DSL
 */
suspend fun <T> cachedSuccess(
    key: String,
    strategy: CacheStrategy.SingleOnly = CacheStrategy.CacheOrCall(10.minutes),
    block: suspend () -> Result<T>
): Result<T> {
    return CacheManager.cachedSuccess(key, strategy, block)
}

/**
 * 协程 Flow 缓存 DSL
 */
fun <T> Flow<T>.cached(
    key: String,
    cacheStrategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes)
): Flow<T> = CacheManager.cachedFlow(key, cacheStrategy, this)

/**
 * 协程 Flow 缓存 DSL，可按条件决定是否缓存
 * 只有当 shouldCache(value) 返回 true 时才会缓存，否则操作不缓存数据
 */
fun <T> Flow<T>.cachedIf(
    key: String,
    cacheStrategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes),
    shouldCache: (T) -> Boolean
): Flow<T> = CacheManager.cachedFlow(key, cacheStrategy, this, shouldCache)

/**
 * 专门用于 Result<T> 的 Flow 缓存 DSL
 * 只有在 Result 成功时才会缓存
 */
fun <T> Flow<Result<T>>.cachedSuccess(
    key: String,
    cacheStrategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes)
): Flow<Result<T>> = CacheManager.cachedFlowSuccess(key, cacheStrategy, this)

/** The same, called with the source flow as the first argument. */
@JvmName("cachedSuccessOf")
fun <T> cachedSuccess(
    data: Flow<Result<T>>,
    key: String,
    cacheStrategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes)
): Flow<Result<T>> = data.cachedSuccess(key, cacheStrategy)

/**
 * 专门用于 Result<T> 的 Flow 缓存 DSL，可按条件决定是否缓存
 * 只有当 Result 成功且 shouldCache(value) 返回 true 时才会缓存
 */
fun <T> Flow<Result<T>>.cachedSuccessIf(
    key: String,
    cacheStrategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes),
    shouldCache: (T) -> Boolean
): Flow<Result<T>> = CacheManager.cachedFlowSuccess(key, cacheStrategy, this, shouldCache)

/**
 * 构建缓存 key 的工具方法
 */
fun cacheKey(prefix: String, vararg params: Any?): String {
    // For example, cacheKey("user", 1, null) gives "user(1,null)", and with no params it gives
    // "user()".
    return "$prefix(${params.joinToString(",")})"
}
