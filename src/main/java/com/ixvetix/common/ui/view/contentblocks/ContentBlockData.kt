package com.ixvetix.common.ui.view.contentblocks

import android.view.View
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor

/**
 * One block of content: texts, an optional leading icon view and the accessories at its end. A
 * block with a checkbox, radio or switch accessory is selectable; [isSelected] holds its state.
 */
data class ContentBlockData(
    var title: String? = null,
    val secondaryText: String? = null,
    val body: String? = null,
    val moreButtonTitle: String? = null,
    val iconView: View? = null,
    val accessibilityDescriptor: AccessibilityDescriptor? = null,
    val accessories: ArrayList<ContentBlockAccessory> = arrayListOf(),
    val contentDescription: String? = null,
    var isSelected: Boolean = false,
    val actionHandler: ContentBlockActionHandler? = null,
    val contentmode: ContentBlockMode = ContentBlockMode.NORMAL,
    val presentationMode: ContentBlockPresentationMode = ContentBlockPresentationMode.ROW,
    /** The options of a selection row that opens a list of values, one block each. */
    val selectionValues: ArrayList<ContentBlockData> = arrayListOf()
) {
    /**
     * The form Java adapters call: the selection values come before two flags (both passed false,
     * which this block holds no field for) and the mode.
     */
    constructor(
        title: String?, secondaryText: String?, body: String?, moreButtonTitle: String?, iconView: View?,
        accessibilityDescriptor: AccessibilityDescriptor?, accessories: ArrayList<ContentBlockAccessory>,
        contentDescription: String?, isSelected: Boolean, actionHandler: ContentBlockActionHandler?,
        selectionValues: ArrayList<ContentBlockData>, @Suppress("UNUSED_PARAMETER") flag1: Boolean,
        @Suppress("UNUSED_PARAMETER") flag2: Boolean, contentmode: ContentBlockMode
    ) : this(title, secondaryText, body, moreButtonTitle, iconView, accessibilityDescriptor, accessories,
        contentDescription, isSelected, actionHandler, contentmode, ContentBlockPresentationMode.ROW, selectionValues)

    private var internalBlockListListener: InternalContentBlockListListener? = null

    fun setInternalBlockListListener(listener: InternalContentBlockListListener?) {
        internalBlockListListener = listener
    }

    /**
     * Asks the action handler first; when it agrees, stores the new state and tells the handler
     * and the list. Returns whether the state changed.
     */
    internal fun changeSelection(selected: Boolean): Boolean {
        if (actionHandler?.onPreSelectionChanged() == false) return false
        isSelected = selected
        actionHandler?.onSelectionValueChanged(selected)
        internalBlockListListener?.onContentBlockSelectionChanged(selected)
        return true
    }
}
