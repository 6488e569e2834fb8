/*
 * Base adapter for shelf carousels: each item view is a new BaseCardView wrapped in a
 * ShelfCarouselViewHolder. Binding does no view work here and only forwards a bind event with the
 * position to an optional delegate.
 */
package com.ixvetix.common.ui.view.shelf

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.ixvetix.common.ui.view.cards.BaseCardView

abstract class ShelfCarouselAdapter(private var listener: ShelfCarouselListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var eventDelegate: ShelfAdapterDelegate? = null

    protected var isReady = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = BaseCardView(parent.context)
        return ShelfCarouselViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        event("EVENT_BIND", position)

    fun setEventDelegate(delegate: ShelfAdapterDelegate) {
        eventDelegate = delegate
    }

    private fun event(event: String, data: Any?) {
        eventDelegate?.event(event, data)
    }

    /**
     * Only the first call sets isReady and refreshes the whole list; later calls do nothing here,
     * whatever forceUpdate is.
     */
    open fun updateShelf(forceUpdate: Boolean = false) {
        if (!isReady) {
            isReady = true
            notifyDataSetChanged()
        }
    }
}
