/*
 * Lists the three states None, Error and Disabled for a cleaning mode.
 */
package com.ixvetix.irobotui.components.cards

enum class CleaningModeErrorState {
    None,
    Error,
    Disabled
}
