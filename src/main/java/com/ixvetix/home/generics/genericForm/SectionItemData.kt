/*
 * Adapts one form row for a sectioned list: it copies the row's title and body, sets at most one
 * of the toggle, radio or arrow flags from its widget type, and reads a null toggle or selection
 * state as false.
 */
package com.ixvetix.home.generics.genericForm

import com.ixvetix.common.ui.view.adapters.SectionedListData
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RowWidgetType

data class SectionItemData(val entry: GenericFormRow): SectionedListData {
    val titleDesc: LocalizedStringDescriptor = entry.title
    val bodyDesc: LocalizedStringDescriptor? = entry.body
    val showToggle = entry.widgetType == RowWidgetType.Toggle
    val showRadio = entry.widgetType == RowWidgetType.SingleSelection
    val showArrow = entry.widgetType == RowWidgetType.SingleSelectionNavigation
    val toggleState = entry.toggleState ?: false
    val selectionState = entry.selectionState ?: false
}
