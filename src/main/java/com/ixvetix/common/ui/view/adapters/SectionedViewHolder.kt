package com.ixvetix.common.ui.view.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder of a [SectionedRecyclerViewAdapter], bound from what stands at its position. */
abstract class SectionedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(context: Context, searchResult: SectionedSearchResult)
}
