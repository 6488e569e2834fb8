/*
 * Holds four separate lists of routine data, one per routine category.
 */
package com.ixvetix.home.spacedetails

internal data class Routines(
    val recommendations: List<RoutineData>,
    val recents: List<RoutineData>,
    val defaults: List<RoutineData>,
    val spotCleans: List<RoutineData>
)
