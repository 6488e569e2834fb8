/*
 * Three constants naming map changes: added space, rotation and a moved dock.
 */
package com.ixvetix.data.mission

enum class MissionHistoryMapChanges {
    AddedSpace,
    Rotated,
    DockMoved
}
