/*
 * Pairs a starting Position with a payload of any type.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.routinebuilder.Position

data class DraggingState(
    val initialPosition: Position,
    val data: Any
)
