/*
 * Creates ModalMenuView rows and binds them to a shared list of ModalMenuItem, turning a click
 * into a single selection. On a click every item in the list is cleared, the clicked one is set,
 * and the listener gets the position. The list is changed in place, and the holder does not
 * refresh any row itself. removeCallback detaches the click handler.
 */
package com.ixvetix.common.ui.modal.menu.component

import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModalMenuViewHolder(containerView: ModalMenuView) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun using(parent: ViewGroup): ModalMenuViewHolder {
            val context = parent.context
            return ModalMenuViewHolder(ModalMenuView(context))
        }
    }

    /**
     * The items are read at adapterPosition during binding, so the list must already contain that
     * position.
     */
    fun bind(items: ArrayList<ModalMenuItem>, listener: ItemSelected) {
        with(itemView as ModalMenuView) {
            val item = items[adapterPosition]
            setTitle(item.title)
            setSelect(item.selected, item.isRadioType)
            setAccessibilityText(item.accessibilityText)
            setStartAccessory(item.startAccessory)
            setOnClickListener {
                performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                // The position is read again at click time because the row may have moved or been
                // removed; a NO_POSITION click is ignored. For example, with three items, a click
                // on row 1 leaves selected as false, true, false.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                for (modalItem in items) {
                    modalItem.selected = false
                }
                items[position].selected = true
                listener.onItemSelected(position)
            }
        }
    }

    fun removeCallback() {
        (itemView as ModalMenuView).setOnClickListener(null)
    }

    /**
     * Interface for parent to know item is selected
     */
    interface ItemSelected {
        fun onItemSelected(position: Int)
    }
}
