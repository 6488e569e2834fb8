package com.ixvetix.home.spacedetails

import com.ixvetix.common.logging.Log

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

private const val LOG_TAG = "SpaceDetailsAggregateViewModel"

/**
 * Writes at debug level through the global logger, tagged with this file's tag.
 */
private fun log(msg: String) = Log.getGlobalLogger().d(LOG_TAG, msg)

/**
 * Exposes the values within the [Result]s of this flow.
 * Null results and failures are dropped.
 */
private fun <T : Any> Flow<Result<T>?>.unwrapNotNull(): Flow<T> = mapNotNull { it?.getOrNull() }
