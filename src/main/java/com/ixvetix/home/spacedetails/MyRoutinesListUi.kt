/*
 * Wraps the routine categories for display, with Initial as the empty starting state.
 */
package com.ixvetix.home.spacedetails

data class MyRoutinesListUi(
    val routines: List<MyRoutineCategoryUi>
) {
    companion object {
        val Initial = MyRoutinesListUi(listOf())
    }
}
