/*
 * Holds the map and asset ids that start the routine-builder screen.
 */
package com.ixvetix.home.automationdetails

data class AutomationsRoutineBuilderParams(
    val mapId: String,
    val assetId: String,
)
