@file:JvmName("RequestCoalescerKt")

package com.ixvetix.home.util.cache

import kotlin.time.Duration

/**
 * Runs [block] through [RequestCoalescer]:
 * you get in-flight deduplication plus a short recent-result reuse window by default.
 */
suspend fun <T> coalesced(
    key: String,
    recentWindow: Duration = RequestCoalescer.DEFAULT_RECENT_WINDOW,
    block: suspend () -> T,
): T = RequestCoalescer.coalesce(key, recentWindow, block)
