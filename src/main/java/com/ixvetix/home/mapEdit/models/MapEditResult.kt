/*
 * Describes where one map edit stands: nothing yet, in progress, failed, or succeeded with the
 * call name attached.
 */
package com.ixvetix.home.mapEdit.models

sealed class MapEditResult {
    data object None : MapEditResult()
    data object Loading : MapEditResult()
    data object Failure : MapEditResult()
    data class Success(val callName: String) : MapEditResult()
}
