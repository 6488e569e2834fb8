/*
 * Holds the bucket and allowed-modes value resolved for one error number.
 */
package com.ixvetix.home.dynamicErrors

data class ErrorSpec(
    val bucket: String,
    val allowedModes: Int
)
