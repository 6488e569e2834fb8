/*
 * Serializable argument list whose values must be present when decoding, while fallback and
 * fallbackValues decode as null when missing.
 */
package com.ixvetix.home.robotstatus.data

import java.util.ArrayList

import kotlinx.serialization.Serializable

@Serializable
data class RSArgsWithFallback(
    val values: ArrayList<String>,
    val fallback: String? = null,
    val fallbackValues: ArrayList<String>? = null
)
