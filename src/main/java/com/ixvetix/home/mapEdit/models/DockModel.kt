package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Models the dock.
 *
 * @param geometry The location of the dock
 * @param orientation Orientation of the dock, if known
 * @param isOnDock Is the robot currently on or off of the dock?
 */
data class DockModel(
    val geometry: Geometry.Point,
    val orientation: Double?,
    val isOnDock: Boolean = true,
)
