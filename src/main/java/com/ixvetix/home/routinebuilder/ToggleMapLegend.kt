/*
 * One legend toggle's title, support flag, current state and change callback.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.irobotui.util.StringResource

data class ToggleMapLegend(
    val title: StringResource,
    val isSupported: Boolean,
    val isOn: Boolean,
    val onChange: (Boolean) -> Unit,
)
