/*
 * Returns a null-filled array holding one slot per flow in the given array.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.Flow

class PersistentMapsResultsArray(private val flowArray: Array<Flow<Result<*>?>>) : () -> Array<Result<*>?> {
    override operator fun invoke() = arrayOfNulls<Result<*>?>(flowArray.size)
}
