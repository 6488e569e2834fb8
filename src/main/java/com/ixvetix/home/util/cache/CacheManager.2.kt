package com.ixvetix.home.util.cache

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow

/**
 * 通用异步操作缓存 DSL
 */
suspend fun <T> cached(
    key: String,
    strategy: CacheStrategy.SingleOnly = CacheStrategy.CacheOrCall(10.minutes),
    block: suspend () -> T
): T {
    // The SingleOnly bound rejects CacheAndCall at compile time, so only NoCache, CacheOrCall or
    // CacheOnly fit here. The default is CacheOrCall with a 10-minute expiry.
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
    // This has the same SingleOnly bound and 10-minute CacheOrCall default as cached, with the
    // Result passed through unchanged.
    return CacheManager.cachedSuccess(key, strategy, block)
}

/**
 * 协程 Flow 缓存 DSL
 */
fun <T> Flow<T>.cached(
    key: String,
    strategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes)
): Flow<T> = CacheManager.cachedFlow(key, strategy, this)

/**
 * 协程 Flow 缓存 DSL，可按条件决定是否缓存
 * 只有当 shouldCache(value) 返回 true 时才会缓存，否则操作不缓存数据
 */
fun <T> Flow<T>.cachedIf(
    key: String,
    strategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes),
    shouldCache: (T) -> Boolean
): Flow<T> = CacheManager.cachedFlow(key, strategy, this, shouldCache)

/**
 * 专门用于 Result<T> 的 Flow 缓存 DSL
 * 只有在 Result 成功时才会缓存
 */
fun <T> Flow<Result<T>>.cachedSuccess(
    key: String,
    strategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes)
): Flow<Result<T>> = CacheManager.cachedFlowSuccess(key, strategy, this)

/**
 * 专门用于 Result<T> 的 Flow 缓存 DSL，可按条件决定是否缓存
 * 只有当 Result 成功且 shouldCache(value) 返回 true 时才会缓存
 */
fun <T> Flow<Result<T>>.cachedSuccessIf(
    key: String,
    strategy: CacheStrategy = CacheStrategy.CacheAndCall(10.minutes),
    shouldCache: (T) -> Boolean
): Flow<Result<T>> = CacheManager.cachedFlowSuccess(key, strategy, this, shouldCache)

/**
 * 构建缓存 key 的工具方法
 */
fun cacheKey(prefix: String, vararg params: Any?): String {
    // Params are joined with commas inside parentheses, and null becomes "null". For example,
    // cacheKey("user", 1, null) gives "user(1,null)", and no params gives "user()".
    return "$prefix(${params.joinToString(",")})"
}
