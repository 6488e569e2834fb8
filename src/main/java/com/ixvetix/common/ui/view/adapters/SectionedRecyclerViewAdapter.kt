/*
 * Flattens an ordered list of sections into adapter positions. Each section takes its visible
 * header, its rows and its footer, and a position is found by walking the sections and subtracting
 * their sizes. getItemViewType and onBindViewHolder both go through getItemAndViewTypeAtIndex, so
 * one walk decides both the holder type and what is bound. The update and clear methods change
 * state and then call notifyDataSetChanged; addSection does not notify.
 */
package com.ixvetix.common.ui.view.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of sections, each shown as its header (while visible), its rows and its footer (when it
 * has one), in the order the sections were added. Subclasses create the view holders by view type.
 */
abstract class SectionedRecyclerViewAdapter(
    protected val context: android.content.Context
) : RecyclerView.Adapter<SectionedViewHolder>() {

    private class Section(val layoutInfo: SectionLayoutInfo, var entryInfo: SectionEntryInfo?) {
        val rows: List<SectionedListData> get() = entryInfo?.data.orEmpty()
        val hasHeader: Boolean get() = layoutInfo.isHeaderVisible
        val hasFooter: Boolean get() = layoutInfo.footerViewType != null && layoutInfo.footerText != null
        /**
         * For example, a visible header, 3 rows and a footer with text give 5 positions; a hidden
         * header with no rows and no footer gives 0, and that section takes no position.
         */
        val size: Int get() = (if (hasHeader) 1 else 0) + rows.size + (if (hasFooter) 1 else 0)
    }

    private val sections = mutableListOf<Section>()

    fun addSection(layoutInfo: SectionLayoutInfo, entryInfo: SectionEntryInfo?) {
        // Callers clear and refill one list for each section, so each section keeps its own copy.
        sections.add(Section(layoutInfo, entryInfo?.let { SectionEntryInfo(it.layoutId, it.viewType, it.data?.toList()) }))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearAllSections() {
        sections.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSectionData(sectionId: String, entryInfo: SectionEntryInfo) {
        // Copies the list like addSection. An unknown id changes nothing but still notifies a full
        // change.
        findSection(sectionId)?.entryInfo = SectionEntryInfo(entryInfo.layoutId, entryInfo.viewType, entryInfo.data?.toList())
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSectionHeader(sectionId: String, visible: Boolean) {
        // Showing a header needs the section to have a non-null headerViewType, or the lookup
        // below throws.
        findSection(sectionId)?.layoutInfo?.isHeaderVisible = visible
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSectionFooter(sectionId: String, footerText: String?) {
        findSection(sectionId)?.layoutInfo?.footerText = footerText
        notifyDataSetChanged()
    }

    /** What stands at [index]; throws IndexOutOfBoundsException past the last row. */
    fun getItemAndViewTypeAtIndex(index: Int): SectionedSearchResult {
        // Example: section A is a header and 2 rows (size 3), B is a header, 1 row and a footer
        // (size 4). Index 5 leaves 2 after A; in B the header takes 1, leaving 1, which is not
        // below B's 1 row, so it is B's footer.
        var remaining = index
        for (section in sections) {
            val info = section.layoutInfo
            if (remaining < section.size) {
                if (section.hasHeader) {
                    if (remaining == 0) return SectionedSearchResult(info.sectionId, info, info.headerViewType!!, null)
                    remaining--
                }
                val rows = section.rows
                if (remaining < rows.size) {
                    // entryInfo is non-null here, since rows is only non-empty when it holds data.
                    return SectionedSearchResult(info.sectionId, rows[remaining], section.entryInfo!!.viewType, remaining)
                }
                // Past the header and rows only the footer is left, and hasFooter means
                // footerViewType is non-null.
                return SectionedSearchResult(info.sectionId, info, info.footerViewType!!, null)
            }
            remaining -= section.size
        }
        throw IndexOutOfBoundsException("No item at $index of $itemCount")
    }

    /**
     * Summed from every section's size on each call.
     */
    override fun getItemCount(): Int = sections.sumOf { it.size }

    override fun getItemViewType(position: Int): Int = getItemAndViewTypeAtIndex(position).viewType

    override fun onBindViewHolder(holder: SectionedViewHolder, position: Int) {
        holder.bind(context, getItemAndViewTypeAtIndex(position))
    }

    /**
     * With duplicate ids, only the first matching section is found.
     */
    private fun findSection(sectionId: String) = sections.firstOrNull { it.layoutInfo.sectionId == sectionId }
}
