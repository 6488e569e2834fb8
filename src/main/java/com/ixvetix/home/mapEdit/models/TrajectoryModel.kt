package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Model class used to represent movement trajectory of the robot
 *
 * @property geometry is the multiline type that this trajectory is based on, it contains list of lines
 *
 * @property mode is the current OperatingMode of the trajectory
 *
 * @property operatingModes is a list of operating modes of this trajectory, by default only [mode]
 *
 */
data class TrajectoryModel(
    val geometry: Geometry.MultiLineString,
    val mode: OperatingMode,
    val operatingModes: List<OperatingMode> = listOf(mode)
)
