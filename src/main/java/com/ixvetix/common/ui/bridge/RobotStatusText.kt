/*
 * Holds robot status texts: both status strings default to empty, and detailedStatus defaults to
 * null.
 */
package com.ixvetix.common.ui.bridge

data class RobotStatusText(
    val status: String = "",
    val longStatus: String = "",
    val detailedStatus: String? = null,
)
