/*
 * Models the rooms-and-settings summary as exactly one of three states: chosen rooms text with a
 * cleaning mode, nothing chosen, or loading.
 */
package com.ixvetix.home.automationdetails

import com.ixvetix.irobotui.components.cards.CleaningModeData
import com.ixvetix.irobotui.util.StringResource

sealed interface SelectedRoomsAndSettings {
    data class Selection(
        val rooms: StringResource,
        val mode: CleaningModeData
    ) : SelectedRoomsAndSettings
    object None : SelectedRoomsAndSettings
    object Loading : SelectedRoomsAndSettings
}
