/*
 * Converts a Djinni result into a Kotlin Result, throwing IllegalArgumentException when an error
 * result lacks its error or a value result lacks its value.
 */
package com.ixvetix.core.platform.nativewrappers.common

import com.ixvetix.djinni.Result as DjinniResult

fun <T : Any> DjinniResult<T>.convert(): Result<T> {
    if (this.isError) {
        val error = this.errorOrNull() ?: (throw IllegalArgumentException("Error result had null error"))
        return Result.failure(error)
    } else {
        return Result.success(this.resultOr(null) ?: throw IllegalArgumentException("Value result did not have value"))
    }
}
