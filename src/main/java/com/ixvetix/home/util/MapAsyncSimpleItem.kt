/*
 * Applies the given suspending mapper to one item and returns its result.
 */
package com.ixvetix.home.util

internal suspend fun <T, R> mapAsyncSimpleItem(
        mapper: suspend (T) -> R,
        item: T
): R = mapper(item)
