/*
 * Sealed set of cache strategies sorted by two marker interfaces: SingleOnly covers NoCache,
 * CacheOrCall and CacheOnly, while HasExpireTime covers every strategy except NoCache, so
 * CacheAndCall alone has an expire time without being single-call.
 */
package com.ixvetix.home.util.cache

import kotlin.time.Duration

/**
 * 缓存策略
 */
sealed interface CacheStrategy {
    // 可用于单次调用的策略
    interface SingleOnly : CacheStrategy

    interface HasExpireTime : CacheStrategy {
        val expireTime: Duration
    }

    /**
     * 不缓存策略
     */
    object NoCache : CacheStrategy, SingleOnly

    /**
     * 缓存并调用
     */
    data class CacheAndCall(override val expireTime: Duration) : CacheStrategy, HasExpireTime

    /**
     * 缓存或调用
     */
    data class CacheOrCall(override val expireTime: Duration) : CacheStrategy, SingleOnly, HasExpireTime

    /**
     * 只用缓存
     */
    data class CacheOnly(override val expireTime: Duration) : CacheStrategy, SingleOnly, HasExpireTime
}
