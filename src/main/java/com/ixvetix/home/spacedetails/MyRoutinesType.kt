/*
 * Slot layouts that QuickRoutineSlotsSpec picks from saved, recommendation and recent counts.
 */
package com.ixvetix.home.spacedetails

enum class MyRoutinesType {
    NoSmartNoRecent,
    NoSmart1Recent,
    NoSmart2Recent,
    SmartNoRecent,
    Smart1Recent,
    Saved1Smart,
    Saved1WithRecent,
    Saved1Default,
    Saved2Plus
}
