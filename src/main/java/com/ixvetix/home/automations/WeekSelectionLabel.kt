/*
 * Pairs an optional string resource with optional day indices.
 */
package com.ixvetix.home.automations

data class WeekSelectionLabel(
    val resId: Int?,
    val indices: List<Int>? = null,
)
