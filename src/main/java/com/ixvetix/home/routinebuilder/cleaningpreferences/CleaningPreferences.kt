/*
 * Contract for a cleaning preferences screen: it exposes the UI state and receives row clicks,
 * region params, close and save.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import kotlinx.coroutines.flow.StateFlow

interface CleaningPreferences {
    val uiState: StateFlow<CleaningPreferencesUiState>
    fun onSelectorClick(row: Int, column: Int)
    fun onSwitchClick(row: Int, on: Boolean)
    fun applyCurrentParams(params: RegionData?)
    fun onCloseClicked()
    fun onSaveClicked()
}
