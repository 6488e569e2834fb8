package com.ixvetix.home.aggregateModel

import com.ixvetix.common.logging.Log

// =============================================================================
// == Live Maps aggregate model ================================================
// =============================================================================

private const val DELAY_BETWEEN_RETRIES_MS: Long = 1000
private const val MAX_RETRY_COUNT = 2

/**
 * The id is appended to the tag so lines from different callers can be told apart.
 */
private fun log(id: Int, msg: String) = Log.getGlobalLogger().d("LiveMapsAggregateModel-$id", msg)
private fun error(id: Int, msg: String) = Log.getGlobalLogger().e("LiveMapsAggregateModel-$id", msg)
