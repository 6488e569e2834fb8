/*
 * Serializable wrapper for a mutable list of Priority entries; the list defaults to empty,
 * including when the field is absent on decode.
 */
package com.ixvetix.home.dynamicErrors.data

import kotlinx.serialization.Serializable

@Serializable
data class Priorities(
    var priorities: ArrayList<Priority> = ArrayList()
)
