package com.ixvetix.home.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [inBackground] off the main thread, then hands its result and [tag] to [postExecute] in
 * this scope, so the caller can tell whether the run is still wanted.
 */
fun <R> CoroutineScope.executeTaggedAsyncTask(
    inBackground: suspend () -> R,
    postExecute: (R, String?) -> Unit,
    tag: String? = null
): Job = launch {
    val result = withContext(Dispatchers.Default) { inBackground() }
    postExecute(result, tag)
}
