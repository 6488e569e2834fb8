/*
 * Flattens a list of sections into one positional list for a RecyclerView, mixing section objects,
 * shown as headers, with their rows. populate records the flat position of each header.
 * getItemViewType uses those positions to choose header or row, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder casts the stored item to the type that holder expects, so both
 * lists must stay in step.
 */
package com.ixvetix.scriptednavigation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.scriptednavigation.data.ListRow
import com.ixvetix.scriptednavigation.data.ListSection

internal class ScriptedRecyclerViewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_ROW = 1
    }

    /**
     * Flat positions that hold a header; every view type lookup checks this list with a linear
     * contains.
     */
    val sectionHeaderIndices: ArrayList<Int> = ArrayList()
    val flatList: ArrayList<Any> = ArrayList()

    /**
     * Example: section A with a header and 2 rows, then section B with no header and 1 row, gives
     * flatList [A, a1, a2, b1] and sectionHeaderIndices [0]. A null rows list adds nothing.
     */
    fun populate(data: List<ListSection>) {
        data.forEach { section ->
            if (section.header != null) {
                // The index is read before the add, so it equals the position the section takes.
                sectionHeaderIndices.add(flatList.size)
                flatList.add(section)
            }
            section.rows?.forEach {
                flatList.add(it)
            }
        }

        // Every position may have shifted, so the whole list is reported as changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == ITEM_TYPE_ROW) {
            val selectableRowComponent = SelectableRowComponent(
                context, null, R.style.SelectableRowStyle_OneLine)
            ScriptedListEntry(selectableRowComponent)
        } else {
            val view = inflater.inflate(R.layout.list_item_centered_section_header, parent, false)
            ScriptedListSectionHeader(view)
        }
    }

    override fun getItemCount(): Int {
        return flatList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (sectionHeaderIndices.contains(position)) ITEM_TYPE_HEADER else ITEM_TYPE_ROW
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = flatList[position]

        // With as? casts, a mismatched holder is skipped instead of throwing, and a wrongly typed
        // item reaches configureItem as null.
        if (getItemViewType(position) == ITEM_TYPE_ROW) {
            val scriptedListHolder = holder as? ScriptedListEntry
            scriptedListHolder?.configureItem(context, item as? ListRow)
        } else {
            val scriptedSectionHeaderHolder = holder as? ScriptedListSectionHeader
            scriptedSectionHeaderHolder?.configureItem(context, item as? ListSection)
        }
    }
}
