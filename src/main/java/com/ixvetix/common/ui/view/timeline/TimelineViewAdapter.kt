/*
 * Keeps the list of timeline entries and binds them to TimelineEntryViewHolder. build merges a new
 * list in one of three ways: a first load copies it in without animation, a list of the same size
 * replaces only the positions that differ, and a longer list replaces everything. withAnimation is
 * shared state that is read at bind time, so each holder bound later uses whatever value the last
 * build left.
 */
package com.ixvetix.common.ui.view.timeline

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R

/**
 * Adapter for [TimeLineEntryData].
 * Provides a binding from an app-specific data set to views that are displayed within a [RecyclerView].
 */
internal class TimelineViewAdapter(private val context: Context) :
    RecyclerView.Adapter<TimelineEntryViewHolder>() {

    /**
     * Backing list. build changes it in place and getItemCount reflects it.
     */
    private val entries = arrayListOf<TimeLineEntryData>()
    /**
     * Read only when holders are created, so setting it later affects only holders made
     * afterwards.
     */
    private var isBackgroundSet = false

    private var withAnimation = false

    fun setAdapterDefaultBackgroundColor() {
        isBackgroundSet = true
    }

    /**
     * A newEntries shorter than the current list matches no branch and leaves entries as they are.
     */
    fun build(newEntries: ArrayList<TimeLineEntryData>) {
        withAnimation = true
        val animationDelayFactor = context.resources.getInteger(R.integer.animation_timing_short).toLong()
        
        if (entries.isEmpty()) {
            withAnimation = false
            entries.addAll(newEntries)
            notifyItemRangeChanged(0, entries.size)
            return
        }
        if (entries.size == newEntries.size) {
            // Counts only changed Active entries, and each delay is the factor times count. With a
            // factor of 100, the first, second and third changed Active entries notify at 0, 100
            // and 200 ms.
            var count = 0.toLong()
            repeat(newEntries.size) {
                if (entries[it] != newEntries[it]) {
                    // Removing and then adding at the same index replaces the element in place.
                    entries.removeAt(it)
                    entries.add(it, newEntries[it])

                    if (entries[it].connectorType == TimelineConnectorType.Active) {
                        // Posted to the main looper. The lambda captures the index, so the
                        // notification targets that position when it fires.
                        Handler(Looper.getMainLooper()).postDelayed({
                            notifyItemChanged(it)
                        }, animationDelayFactor * count++) // Staggered so active entries update one after another
                    } else {
                        notifyItemChanged(it)
                    }
                }
            }
        } else if (entries.size < newEntries.size) {
            entries.clear()
            entries.addAll(newEntries)
            notifyItemRangeChanged(0, entries.size)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimelineEntryViewHolder {
        return TimelineEntryViewHolder.using(parent, isBackgroundSet)
    }

    override fun onBindViewHolder(holder: TimelineEntryViewHolder, position: Int) {
        holder.bind(entries[position], withAnimation)
    }

    override fun getItemCount(): Int = entries.size

    /**
     * Finds the first entry with a matching uid and returns its index, or -1 when there is none.
     * scrollTo relies on that -1.
     */
    fun position(uid: String): Int {
        return entries.find { it.uid == uid }?.let {
                entries.indexOf(it)
            } ?: -1
    }
}
