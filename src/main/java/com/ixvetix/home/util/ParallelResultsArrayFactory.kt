/*
 * Creates null-filled arrays with one slot per flow, for holding Result values.
 */
package com.ixvetix.home.util

import kotlinx.coroutines.flow.Flow

internal class ParallelResultsArrayFactory(private val flowArray: Array<Flow<Any?>>) :
    () -> Array<Result<*>?> {

  override fun invoke(): Array<Result<*>?> = arrayOfNulls(flowArray.size)
}
