/*
 * Wraps one SingleSelectionValue with its section and item position, copying its title, optional
 * body and selection flag into fields once, at construction.
 */
package com.ixvetix.home.generics.genericForm

import com.ixvetix.common.ui.view.adapters.SectionedListData
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.SingleSelectionValue

data class SingleSelectionItemData(
   val sectionIndex: Int,
   val itemIndex: Int,
   val entry: SingleSelectionValue
) : SectionedListData {
   val titleDesc: LocalizedStringDescriptor = entry.title
   val bodyDesc: LocalizedStringDescriptor? = entry.body
   val selected: Boolean = entry.isSelected
}
