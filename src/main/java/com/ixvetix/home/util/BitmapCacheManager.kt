package com.ixvetix.home.util

import android.graphics.Bitmap
import android.util.LruCache
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log

/**
 * An in-memory bitmap cache keyed by string, bounded to an eighth of the heap (counted in KiB);
 * the least recently used bitmaps are dropped first.
 */
open class BitmapCacheManager {
    protected val log: ILogger = Log.getGlobalLogger()

    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    fun get(key: String): Bitmap? = cache.get(key)

    fun add(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    fun clear() {
        cache.evictAll()
    }
}
