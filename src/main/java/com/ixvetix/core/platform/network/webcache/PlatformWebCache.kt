/*
 * Keeps successful HTTP responses in memory, keyed by URL, so repeated requests can skip the
 * network. saveResponse stores only 2xx responses with a one-hour lifetime. getCachedResponse
 * returns an entry only while that lifetime lasts, and clear empties the cache. One shared
 * LruCache, sized in payload bytes, backs all three.
 */
package com.ixvetix.core.platform.network.webcache

import android.util.LruCache
import com.ixvetix.common.logging.Log
import com.ixvetix.core.NetworkResponse

object PlatformWebCache {
    data class CachedResponse(
        val responseMetaData: NetworkResponse,
        val dataReceived: ByteArray,
        val expiryInterval: Long = 60 * 60, // in Seconds
    ) {
        /**
         * Fixed when the object is built. If it is created at second 1000 with the default 3600,
         * this is 4600.
         */
        val expiryTime: Long = System.currentTimeMillis() / 1000 + expiryInterval
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PlatformWebCache.CachedResponse

            // Equality uses the computed expiry second and the byte content, not the array
            // reference.
            if (expiryTime != other.expiryTime) return false
            if (responseMetaData != other.responseMetaData) return false
            if (!dataReceived.contentEquals(other.dataReceived)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = expiryTime.hashCode()
            result += responseMetaData.hashCode()
            result = 31 * result + dataReceived.contentHashCode()
            return result
        }
    }

    /**
     * This is 5,242,880 bytes of payload. Least recently used entries are evicted once sizeOf
     * totals exceed it.
     */
    private const val MAX_CACHE_SIZE: Int = 5 * 1024 * 1024
    private const val LOG_TAG = "PlatformWebCache"
    private val cache: LruCache<String, CachedResponse> = object : LruCache<String, CachedResponse>(MAX_CACHE_SIZE) {
        override fun sizeOf(key: String, value: CachedResponse): Int = value.dataReceived.size
    }

    fun saveResponse(url: String,
                     responseMetaData: NetworkResponse,
                     dataReceived: ByteArray) {
        // The range is inclusive, so 200 and 299 are cached while 304 or 404 are only logged.
        if (responseMetaData.statusCode() in 200 .. 299) {
            val cachedResponse = CachedResponse(responseMetaData, dataReceived) // store for 1 hour
            cache.put(url, cachedResponse)

            Log.d(LOG_TAG, "Saved to cache URL: $url")
        } else {
            Log.d(LOG_TAG, "Not caching $url, httpStatusCode: ${responseMetaData.statusCode()}")
        }
    }

    fun getCachedResponse(url: String) : CachedResponse? {
        val cachedResponse = cache.get(url)
        // An expired entry yields null here but is not removed, so it still counts toward the size
        // limit.
        return if (cachedResponse != null && isCachedResponseValid(cachedResponse)) {
            Log.d(LOG_TAG, "Returning cached response for URL: $url")

            cachedResponse
        } else {
            null
        }
    }

    fun clear() {
        cache.evictAll()
    }

    private fun isCachedResponseValid(response: CachedResponse) : Boolean {
        // With expiryTime 4600 the entry is valid up to second 4599 and treated as expired from
        // 4600 on.
        val currentSecond: Long = System.currentTimeMillis() / 1000
        return response.expiryTime > currentSecond
    }
}
