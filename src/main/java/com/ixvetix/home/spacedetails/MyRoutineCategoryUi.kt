/*
 * Groups routine list rows under one header; movable defaults to false.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotui.util.StringResource

data class MyRoutineCategoryUi(
    val header: StringResource,
    val routines: List<RoutineListElementUi>,
    val movable: Boolean = false
)
