/*
 * Pairs a cleaning mode type with its label string resource.
 */
package com.ixvetix.irobotui.components.cards

import com.ixvetix.irobotui.util.StringResource

data class CleaningModeData(
    val type: CleaningModeType,
    val text: StringResource
)
