package com.ixvetix.home.util.cache

/**
 * 缓存存储接口（缓存项为三元组：key, value, expiresAt）
 */
interface CacheStorage {
    // 设置缓存项
    suspend fun set(key: String, value: Any?, expiresAt: Long)

    // 根据前缀删除缓存项
    suspend fun removeByPrefix(prefix: String)

    // 根据包含文本删除缓存项
    suspend fun removeByContains(keys: List<String>)

    // 删除单个缓存项
    suspend fun remove(key: String)

    // 清空所有缓存项
    suspend fun clear()

    // 获取所有缓存项
    suspend fun getAll(): List<Triple<String, Any?, Long>>

    // 清理过期的缓存项
    suspend fun cleanExpired()
}
