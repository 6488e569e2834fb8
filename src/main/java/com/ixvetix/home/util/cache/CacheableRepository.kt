/*
 * Repositories supply a key prefix that keyOf passes first to cacheKey, plus a suspending cleanup.
 */
package com.ixvetix.home.util.cache

/**
 * 缓存仓库接口
 */
interface CacheableRepository {
    val keyPrefix: String

    /**
     * 构建缓存 key
     */
    fun CacheableRepository.keyOf(vararg params: String): String {
        return cacheKey(keyPrefix, *params)
    }

    suspend fun cleanup()
}
