/*
 * Fetches bitmaps over HTTP through an in-memory cache inherited from BitmapCacheManager.
 * tryBitmapFromURL checks the cache first. On a miss it downloads on the IO dispatcher through
 * loadBitmapFromURL and stores any non-null result under the URL string. While a download waits,
 * its continuation sits in continuationList keyed by URL, so cancelBitmapFromURL can cancel that
 * waiting caller from elsewhere.
 */
package com.ixvetix.home.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object ImageLoader: BitmapCacheManager() {

    /**
     * A concurrent map because cancel and load can run on different threads; it holds one entry
     * per URL, so a second simultaneous load of the same URL replaces the first one's entry.
     */
    private val continuationList: MutableMap<String, CancellableContinuation<Bitmap?>> = ConcurrentHashMap()

    suspend fun tryBitmapFromURL(srcUrl: String): Bitmap? {
        log.d("BitmapCacheManager", "Trying to get image $srcUrl")
        val bitmap = get(srcUrl)
        if (bitmap !== null) {
            log.d("BitmapCacheManager", "Imaged already cached, return...")
            return bitmap
        }
        // Failed downloads return null and are not cached, so a later call for the same URL tries
        // the network again.
        val cachedBitmap = withContext(Dispatchers.IO) {
            loadBitmapFromURL(srcUrl)
        }
        if (cachedBitmap !== null) {
            log.i("BitmapCacheManager", "Bitmap cached with key: $srcUrl")
            add(srcUrl, cachedBitmap)
        }
        return cachedBitmap
    }

    /**
     * Connecting and decoding run synchronously inside the suspend block, so the continuation is
     * already resumed when the block returns. The result is null when the URL is malformed, the
     * connection fails or the stream does not decode.
     */
    suspend fun loadBitmapFromURL(srcUrl: String) = suspendCancellableCoroutine<Bitmap?> { continuation ->
        var connection: HttpURLConnection? = null
        continuationList[srcUrl] = continuation
        try {
            with(URL(srcUrl)) {
                connection = openConnection() as HttpURLConnection
            }
        } catch (ex: Exception) {
            log.e("BitmapCacheManager", "Could not create connection for: $srcUrl")
            // Here connection is still null, so the download block below is skipped.
            continuation.resume(null)
        }

        continuation.invokeOnCancellation {
            connection = null
        }

        connection?.apply {
            try {
                this.doInput = true
                this.connect()
                val inputStream = this.inputStream
                val image = BitmapFactory.decodeStream(inputStream)
                log.d("BitmapCacheManager", "Image $srcUrl downloaded!")
                continuation.resume(image)
            } catch (ex: Exception) {
                log.w("BitmapCacheManager", "Failed to decode image from $srcUrl")
                continuation.resume(null)
            } finally {
                this.disconnect()
                // The entry is dropped after every attempt that reached the connection stage,
                // whether it succeeded or failed, so a later cancel for this URL finds nothing.
                continuationList.remove(srcUrl)
            }
        }
    }

    fun cancelBitmapFromURL(srcUrl: String) {
        log.d("BitmapCacheManager", "Canceling download for $srcUrl")
        val currentContinuation: CancellableContinuation<Bitmap?>? = continuationList[srcUrl]
        // The isActive check skips continuations that have already resumed or been cancelled.
        if (currentContinuation !== null && currentContinuation.isActive) {
            currentContinuation.cancel()
        }
    }
}
