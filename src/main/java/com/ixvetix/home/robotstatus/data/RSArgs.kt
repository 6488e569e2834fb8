/*
 * Serializable holder of optional argument sets for three status texts; any field missing from the
 * input decodes as null.
 */
package com.ixvetix.home.robotstatus.data

import kotlinx.serialization.Serializable

@Serializable
data class RSArgs(
    val statusTextId: RSArgsWithFallback? = null,
    val longStatusTextId: RSArgsWithFallback? = null,
    val detailedTextId: RSArgsWithFallback? = null
)
