/*
 * Shows GenericFormSection data as a sectioned list, where each section has a header followed by
 * its rows. Each of the three updateAdapter overloads clears all sections and rebuilds them. One
 * shows a plain form, one shows a list of values to pick from for a single form item, and one
 * shows a form in which one section is drawn as a single-selection list. onCreateViewHolder picks
 * a holder by view type. Each holder reads its row data from searchResult.data and forwards clicks
 * to one of the two public listener properties, passing the section and row indices.
 */
package com.ixvetix.home.generics.genericForm

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.common.ui.view.adapters.SectionEntryInfo
import com.ixvetix.common.ui.view.adapters.SectionLayoutInfo
import com.ixvetix.common.ui.view.adapters.SectionedRecyclerViewAdapter
import com.ixvetix.common.ui.view.adapters.SectionedSearchResult
import com.ixvetix.common.ui.view.adapters.SectionedViewHolder
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormSection
import com.ixvetix.core.SingleSelectionValue
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R

class GenericFormAdapter(_context: Context) : SectionedRecyclerViewAdapter(_context) {
    /**
     * The listener gets the row, its section index (parsed from the section id) and its index
     * within the section. Either index is -1 when it is unavailable.
     */
    var clickListenerSectionEntry: ((GenericFormRow, Int, Int) -> Unit)? = null
    /**
     * The listener gets the sectionIndex and itemIndex stored in the item data, followed by the
     * row's position in the displayed section.
     */
    var clickListenerSingleSelectionEntry: ((Int, Int, Int) -> Unit)? = null


    /**
     * Any unlisted view type, including SECTION_HEADER_VIEW_TYPE, gets a header holder. Both row
     * types use the same layout and differ only in how they are bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View
        return when (viewType) {
            SINGLE_SELECT_ITEM_VIEW_TYPE -> {
                view = layoutInflater.inflate(SINGLE_SELECT_ITEM_LAYOUT, parent, false)
                SingleSelectionItemViewHolder(view)
            }
            SECTION_ITEM_VIEW_TYPE -> {
                view = layoutInflater.inflate(SECTION_ITEM_LAYOUT, parent, false)
                SectionItemViewHolder(view)
            }
            else -> {
                view = layoutInflater.inflate(HEADER_LAYOUT, parent, false)
                SectionHeaderViewHolder(view)
            }
        }
    }

    private class SectionHeaderViewHolder(view: View) : SectionedViewHolder(view) {
        private val textView = view.findViewById<CustomTextView>(R.id.listItemSubTitle)
        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            val sectionLayoutInfo = searchResult.data as SectionLayoutInfo

            this.textView.text = sectionLayoutInfo.headerText
            // Removes any click listener the view might carry, so tapping a header calls neither
            // adapter listener.
            this.textView.setOnClickListener(null)
        }
    }

    private inner class SectionItemViewHolder(view: View) : SectionedViewHolder(view) {
        private val rowComponent = view.findViewById<SelectableRowComponent>(R.id.listItem)

        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            // Section ids are the index strings set in updateAdapter, so "2" gives 2. An id that
            // is not a number gives -1.
            val sectionIndex = searchResult.sectionId.toIntOrNull() ?: -1
            val rowIndex = searchResult.indexInSection ?: -1
            val sectionData = searchResult.data as SectionItemData
            val section = this@GenericFormAdapter

            val headerText = sectionData.entry.title.formatString(context)
            rowComponent.setHeadingText(sectionData.entry.title.formatString(context))
            // setBodyText ignores empty text, so a recycled holder's body is hidden first.
            rowComponent.setBodyVisibility(View.GONE)
            sectionData.entry.body?.let { it.formatString(context) }?.let { rowComponent.setBodyText(it) }
            // Holders are recycled, so every end control is reset before the flags are applied.
            // Without this, a row could keep a switch or check left by the row shown there before.
            rowComponent.setEndImage(null)
            rowComponent.setSwitchVisible(false)
            rowComponent.setSwitchEnabled(false)
            rowComponent.setRadioChecked(false)
            rowComponent.setSwitchChecked(false)

            // The flags do not exclude one another. If several are set, the last setEndItemStyle
            // call decides the style, so showArrow with showRadio leaves style 1 with the arrow
            // image still set.
            if (sectionData.showArrow) {
                rowComponent.setEndItemStyle(0)
                rowComponent.setEndImageVisibility(View.VISIBLE)
                rowComponent.setEndImage(ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward))
            }
            if (sectionData.showToggle) {
                rowComponent.setEndItemStyle(2)
                rowComponent.setSwitchVisible(true)
                rowComponent.setSwitchEnabled(true)
                rowComponent.setSwitchChecked(sectionData.toggleState)
            }
            if (sectionData.showRadio) {
                rowComponent.setEndItemStyle(1)
                rowComponent.setRadioChecked(sectionData.selectionState)
            }
            // Each bind replaces the listener, so a click always reports the data bound most
            // recently.
            rowComponent.setOnClickListener {
                section.clickListenerSectionEntry?.invoke(sectionData.entry, sectionIndex, rowIndex)
            }
        }
    }

    private inner class SingleSelectionItemViewHolder(view: View) : SectionedViewHolder(view) {
        private val rowComponent = view.findViewById<SelectableRowComponent>(R.id.listItem)
        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            // From the values overload every row shares one itemIndex, the form item being edited,
            // and rowIndex tells which value was tapped. From the mixed overload itemIndex equals
            // rowIndex.
            val rowIndex = searchResult.indexInSection ?: -1
            val sectionData = searchResult.data as SingleSelectionItemData
            val section = this@GenericFormAdapter

            val headerText = sectionData.titleDesc.formatString(context)
            rowComponent.setHeadingText(sectionData.titleDesc.formatString(context))
            rowComponent.setBodyVisibility(View.GONE)
            sectionData.bodyDesc?.let { it.formatString(context) }?.let { rowComponent.setBodyText(it) }

            // The end image is cleared when the row is not selected, because a recycled holder may
            // still show a checkmark.
            if (sectionData.selected) {
                rowComponent.setEndItemStyle(0)
                rowComponent.setEndImageVisibility(View.VISIBLE)
                rowComponent.setEndImage(ContextCompat.getDrawable(context, R.drawable.ic_checkmark))
            } else {
                rowComponent.setEndImage(null)
            }

            rowComponent.setOnClickListener {
                section.clickListenerSingleSelectionEntry?.invoke(sectionData.sectionIndex, sectionData.itemIndex, rowIndex)
            }
        }
    }

    /**
     * Each section's id is its list index as a string, and its header is the formatted section
     * title.
     */
    fun updateAdapter(sections: List<GenericFormSection>) {
        clearAllSections()
        sections.forEachIndexed { sectionIndex, section ->
            val list = section.rows.map { SectionItemData(it) }
            addSection(SectionLayoutInfo(sectionIndex.toString(), section.title.formatString(context), SECTION_HEADER_VIEW_TYPE, null, null), SectionEntryInfo(0, SECTION_ITEM_VIEW_TYPE, list))
        }
        // The whole structure is replaced, so the adapter signals a full change rather than
        // item-level updates.
        notifyDataSetChanged()
    }

    /**
     * Builds a single section with id "0". The title is used as given, without formatString.
     */
    fun updateAdapter(sectionIndex: Int, itemIndex: Int, title: String?, values: List<SingleSelectionValue>) {
        clearAllSections()
        val list = values.map { SingleSelectionItemData(sectionIndex, itemIndex, it) }
        addSection(SectionLayoutInfo("0", title, SECTION_HEADER_VIEW_TYPE, null, null), SectionEntryInfo(0, SINGLE_SELECT_ITEM_VIEW_TYPE, list))
        notifyDataSetChanged()
    }

    /**
     * If singleSelectionSectionIndex matches no section (for example -1), every section is built
     * as in the first overload.
     */
    fun updateAdapter(sections: List<GenericFormSection>, singleSelectionSectionIndex: Int) {
        clearAllSections()

        sections.forEachIndexed { sectionIndex, section ->
            val sectionLayoutInfo = SectionLayoutInfo(sectionIndex.toString(), section.title.formatString(context), SECTION_HEADER_VIEW_TYPE, null, null)
            when (sectionIndex) {
                singleSelectionSectionIndex -> {
                    // Each row is rebuilt as a SingleSelectionValue from its uid, title, body and
                    // selectionState, and its position is used as itemIndex.
                    val list = section.rows.mapIndexed { rowIndex, item ->
                        SingleSelectionItemData(sectionIndex, rowIndex,
                            SingleSelectionValue(item.uid, item.title, item.body, item.selectionState))
                    }
                    addSection(sectionLayoutInfo, SectionEntryInfo(0, SINGLE_SELECT_ITEM_VIEW_TYPE, list))
                }
                else -> {
                    val list = section.rows.map { SectionItemData(it) }
                    addSection(sectionLayoutInfo, SectionEntryInfo(0, SECTION_ITEM_VIEW_TYPE, list))
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The view-type constants are public, while the layout ids stay private to the adapter.
     */
    companion object {
        const val SECTION_HEADER_VIEW_TYPE = 1
        const val SECTION_ITEM_VIEW_TYPE = 2
        const val SINGLE_SELECT_ITEM_VIEW_TYPE = 3
        private val SECTION_ITEM_LAYOUT = R.layout.list_item_selectable_row
        private val HEADER_LAYOUT = R.layout.subtitle_list_item
        private val SINGLE_SELECT_ITEM_LAYOUT = R.layout.list_item_selectable_row
    }
}
