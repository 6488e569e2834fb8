package com.ixvetix.common.ui.modal.menu.component

import android.view.View
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor

/** The content of a modal menu: title, description and either the rows or a custom view. */
interface ModalMenuComponent {
    fun setTitle(title: String)
    fun setTitleAccessibilityDescriptor(titleAccessibilityDescriptor: AccessibilityDescriptor?)
    fun setDescription(description: String)
    fun setAdapter(adapter: ModalMenuAdapter)
    fun setCustomView(view: View)
    fun removeAllItemListeners()
}
