package com.ixvetix.common.ui.descriptors

import com.ixvetix.common.ui.R

/**
 * Data class representing the configuration for a button component.
 *
 * This class is used to define the properties of a button that can be displayed and interacted with in the UI.
 *
 * @property title The text to be displayed on the button.
 * @property style The style resource ID for the button. Defaults to [R.style.ButtonComponentStyle_Primary].
 * @property isButtonEnabled Boolean indicating whether the button is enabled. Defaults to true.
 * @property isButtonClickable Boolean indicating whether the button is clickable. Defaults to true.
 * @property onClickAction The action to be invoked when the button is clicked. Can be null if no action
 *  is required.
 */
data class ButtonComponentDescriptor(
    val title: String,
    val style: Int = R.style.ButtonComponentStyle_Primary,
    val isButtonEnabled: Boolean = true,
    val isButtonClickable: Boolean = true,
    val onClickAction: (() -> Unit)? = null,
)
