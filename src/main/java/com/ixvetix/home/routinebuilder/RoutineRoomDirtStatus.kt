/*
 * Two-state dirt flag for a routine room, where only DIRTY counts as dirty.
 */
package com.ixvetix.home.routinebuilder

enum class RoutineRoomDirtStatus {
    CLEAN, DIRTY;
    fun isDirty() = this == DIRTY
}
