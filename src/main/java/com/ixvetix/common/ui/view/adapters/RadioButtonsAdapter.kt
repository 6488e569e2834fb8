/*
 * Keeps the item list and the selected position together. setItems replaces the items and clears
 * the selection, and a row click moves the selection, rebinds the old and new rows and reports the
 * new position. The listener hears the position on each of these changes and once when it is set.
 */
package com.ixvetix.common.ui.view.adapters

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/**
 * A single-choice list: one radio button per item, labelled by [getItemText]. Selecting an item
 * clears the one selected before; -1 means nothing is selected.
 */
abstract class RadioButtonsAdapter<T> : RecyclerView.Adapter<RadioButtonsAdapter.RadioButtonViewHolder>() {

    class RadioButtonViewHolder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)

    private val items = mutableListOf<T>()
    /**
     * -1 when nothing is selected; reading selectedItem then indexes -1 and throws.
     */
    private var selectedPosition = -1
    private var selectionChangeListener: ((Int) -> Unit)? = null

    /** The selected item; only to be read while one is selected. */
    val selectedItem: T
        get() = items[selectedPosition]

    protected abstract fun getItemText(item: T): String

    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        selectedPosition = -1
        notifyDataSetChanged()
        // Reports -1, because new items always start with nothing selected.
        selectionChangeListener?.invoke(selectedPosition)
    }

    fun setSelectionChangeListener(listener: (Int) -> Unit) {
        selectionChangeListener = listener
        // Called at once, so a new listener learns the current selection without waiting for a
        // change.
        listener(selectedPosition)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RadioButtonViewHolder(
        RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    override fun onBindViewHolder(holder: RadioButtonViewHolder, position: Int) {
        holder.radioButton.text = getItemText(items[position])
        holder.radioButton.isChecked = position == selectedPosition
        holder.radioButton.setOnClickListener {
            val previous = selectedPosition
            // Read when clicked rather than taken from the bind position, because the row may have
            // moved since it was bound.
            selectedPosition = holder.bindingAdapterPosition
            // Rebinds the old row so its button turns off; for example, going from 0 to 2 rebinds
            // rows 0 and 2 and reports 2.
            if (previous != -1) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            selectionChangeListener?.invoke(selectedPosition)
        }
    }
}
