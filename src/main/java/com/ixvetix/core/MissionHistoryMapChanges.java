/*
 * Map changes a mission history entry can report: added space, a moved dock, rotation.
 */
package com.ixvetix.core;

/** MissionHistoryMapChanges values. */
public enum MissionHistoryMapChanges {
    AddedSpace,
    DockMoved,
    Rotated,
    ;
}
