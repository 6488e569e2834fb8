/*
 * Pairs a dock mission with button title, icon, enabled flag and action.
 */
package com.ixvetix.home.aggregateModel

data class DockControlButtonDescriptor(
    val id: DockControlMissionType,
    val title: Int = 0,
    val icon: Int = 0,
    val isEnabled: Boolean = true,
    val action: () -> Unit
)
