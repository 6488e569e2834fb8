package com.ixvetix.common.ui.modal.menu.component

/**
 * A row of a modal menu. selected is changed by the menu as rows are tapped; a radio row shows a
 * radio mark instead of a check.
 */
data class ModalMenuItem(
    val title: String,
    val accessibilityText: String,
    var selected: Boolean = false,
    val isRadioType: Boolean = false,
    val startAccessory: Int? = null
)
