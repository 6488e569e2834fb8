/*
 * One toggle entry: its label, an observable Compose selection state and an enabled flag.
 */
package com.ixvetix.irobotui.components.toggles

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ixvetix.irobotui.util.StringResource

data class ToggleItem(
    val label: StringResource,
    val isSelected: MutableState<Boolean> = mutableStateOf(false),
    val isEnabled: Boolean = true
) {
    /**
     * Each item built here gets a new selection state seeded from the flag.
     */
    constructor(label: String, isSelected: Boolean = false, isEnabled: Boolean = true) : this(StringResource.Value(label), mutableStateOf(isSelected), isEnabled)

    /**
     * Same as the string form, but the integer label is wrapped as StringResource.Id.
     */
    constructor(label: Int, isSelected: Boolean = false, isEnabled: Boolean = true) : this(StringResource.Id(label), mutableStateOf(isSelected), isEnabled)
}
