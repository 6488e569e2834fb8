/*
 * Serializable wrapper for a list of RawError entries, empty by default.
 */
package com.ixvetix.home.dynamicErrors

import kotlinx.serialization.Serializable

@Serializable
data class RawErrors(

        val errors: List<RawError> = mutableListOf())
