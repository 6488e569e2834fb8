package com.ixvetix.home.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun <T, R> CoroutineScope.mapAsyncBlock(
        continueOnError: Boolean,
        items: Iterable<T>,
        asyncContext: CoroutineContext,
        mapper: suspend CoroutineScope.(T) -> R
): List<R?> {
  // Both branches start every item at once and return results in the order of items.
  return if (continueOnError) {
    // Items whose mapping fails yield null and are left out of the result
    items.map { async(asyncContext) { runCatching { mapper(it) }.getOrNull() } }.awaitAll().filterNotNull()
  } else {
    // Here any mapper failure makes awaitAll throw.
    items.map { async(asyncContext) { mapper(it) } }.awaitAll()
  }
}
