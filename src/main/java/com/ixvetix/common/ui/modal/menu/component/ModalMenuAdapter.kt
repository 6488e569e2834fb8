/*
 * Feeds a shared list of ModalMenuItem entries to a RecyclerView and passes a tapped row's
 * position to the ModalMenuClickListener. Each row is bound with the whole list.
 */
package com.ixvetix.common.ui.modal.menu.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModalMenuAdapter(
    private val items: ArrayList<ModalMenuItem>,
    private val listener: ModalMenuClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun update() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModalMenuViewHolder {
        return ModalMenuViewHolder.using(parent)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ModalMenuViewHolder) {
            holder.bind(items, listener = object : ModalMenuViewHolder.ItemSelected{
                override fun onItemSelected(position: Int) {
                    listener.onItemClicked(position)
                    // Redraws every row after the listener runs, so any change it made to the
                    // shared items shows everywhere.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
