/*
 * Shows a sectioned RecyclerView list built on SectionedRecyclerViewAdapter: sections of
 * selectable rows under a subtitle header, plus standalone button and body-text sections. Callers
 * fill the list through addSection, addButton and addText, which wrap their data in
 * SectionLayoutInfo and SectionEntryInfo for the base class. onCreateViewHolder picks a holder by
 * view type, and each holder's bind casts the search result data back to the type its add method
 * stored. After the base binding, onBindViewHolder attaches click listeners that map the bound
 * position back to a section id and item index for the OnClickListener.
 */
package com.ixvetix.home.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.common.ui.view.adapters.SectionEntryInfo
import com.ixvetix.common.ui.view.adapters.SectionLayoutInfo
import com.ixvetix.common.ui.view.adapters.SectionedListData
import com.ixvetix.common.ui.view.adapters.SectionedRecyclerViewAdapter
import com.ixvetix.common.ui.view.adapters.SectionedSearchResult
import com.ixvetix.common.ui.view.adapters.SectionedViewHolder
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

/**
 * listItemStyle is fixed at construction and decides both the row style and whether a row body
 * goes into the regular or the long body view.
 */
class GenericSectionedAdapter(
    context: Context,
    val listener: OnClickListener,
    val listItemStyle: ListItemStyle = ListItemStyle.HIGHLIGHT_HEADING
) : SectionedRecyclerViewAdapter(context) {

    /**
     * onButtonClick has an empty default body, so implementers only have to provide
     * onListItemClick.
     */
    interface OnClickListener {
        /** Called when a list item is clicked. */
        fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int)

        /** Called when a button is clicked. */
        fun onButtonClick(id: String) { }
    }

    /**
     * HIGHLIGHT_BODY maps to the two-line row style; HIGHLIGHT_HEADING and LONG_BODY share the
     * paragraph style, and LONG_BODY also routes body text into the long body view.
     */
    enum class ListItemStyle { HIGHLIGHT_HEADING, HIGHLIGHT_BODY, LONG_BODY }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        val inflater = LayoutInflater.from(context)

        // Only the else branch reads this value, and it overwrites it first.
        var style = R.style.SelectableRowStyle_WithParagraph
        return when (viewType) {
            SECTION_HEADER_VIEW_TYPE -> SubtitleViewHolder(inflater.inflate(R.layout.subtitle_list_item, parent, false))
            BUTTON_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.single_textonly_button_view, parent, false)
                ButtonViewHolder(view)
            }
            TEXT_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.list_item_body_text, parent, false)
                TextViewHolder(view)
            }
            else -> {
                // Every view type not matched above lands here, including
                // SECTION_LIST_ITEM_VIEW_TYPE.
                style = when(listItemStyle) {
                    ListItemStyle.HIGHLIGHT_BODY -> R.style.SelectableRowStyle_TwoLine
                    ListItemStyle.LONG_BODY,
                    ListItemStyle.HIGHLIGHT_HEADING -> R.style.SelectableRowStyle_WithParagraph
                }
                // The row is built in code rather than inflated, with the chosen style passed as
                // the third constructor argument.
                val view = SelectableRowComponent(context, null, style)
                ListItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: SectionedViewHolder, position: Int) {
        // The base binding runs before the click listeners are attached.
        super.onBindViewHolder(holder, position)

        // A new listener is set on every bind, replacing any left on a recycled holder, and it
        // captures the position from this bind.
        if (holder is ListItemViewHolder) {
            (holder.itemView as SelectableRowComponent).setOnClickListener { view ->
                val itemAndSectionInfo = getItemAndViewTypeAtIndex(position)

                // Row sections store sectionIndex.toString() as their id, so addSection(3, ...)
                // yields "3", which parses back to 3.
                val sectionIndex = Integer.parseInt(itemAndSectionInfo.sectionId)
                val listIndex = itemAndSectionInfo.indexInSection
                // A null index skips the callback.
                if (listIndex != null) {
                    listener.onListItemClick(view, sectionIndex, listIndex)
                }
            }
        } else if (holder is ButtonViewHolder) {
            (holder.itemView as ButtonComponent).setOnClickListener {
                val itemAndSectionInfo = getItemAndViewTypeAtIndex(position)

                // A button section's id is the text given to addButton, so addButton("Next")
                // reports "Next".
                listener.onButtonClick(itemAndSectionInfo.sectionId)
            }
        }
    }

    /** Adds a section with a title and a list of selectable row items. */
    fun addSection(sectionIndex: Int, titleId: String?, sectionedListData: ArrayList<SectionedListItemData>) {
        // Returning here means no header is ever shown without rows beneath it.
        if (sectionedListData.isEmpty()) {
            // Don't add a section without items.
            return
        }

        // Define the layouts used by this section.
        val layoutInfo = SectionLayoutInfo(
            sectionIndex.toString(),
            titleId,
            SECTION_HEADER_VIEW_TYPE,
            null
        )

        // Each SectionedListItemData in the list becomes one row of view type
        // SECTION_LIST_ITEM_VIEW_TYPE.
        val entryInfo = SectionEntryInfo(
            layoutId = R.layout.list_item_selectable_row,
            viewType = SECTION_LIST_ITEM_VIEW_TYPE,
            data = sectionedListData
        )

        addSection(layoutInfo, entryInfo)
    }

    /** Adds a section with a single button item. */
    fun addButton(text: String) {

        // Define the layouts used by this section.
        val layoutInfo = SectionLayoutInfo(
            text,
            null,
            null,
            null,
            null
        )

        // The layout info passes null for the header view type, and the section holds exactly one
        // ButtonListData item.
        val entryInfo = SectionEntryInfo(
            layoutId = R.layout.single_textonly_button_view,
            viewType = BUTTON_VIEW_TYPE,
            data = arrayListOf(ButtonListData(text))
        )

        addSection(layoutInfo, entryInfo)
    }

    /** Adds a section with a single body text item. */
    fun addText(text: String) {

        // Define the layouts used by this section.
        val layoutInfo = SectionLayoutInfo(
            text,
            null,
            null,
            null,
            null
        )

        // As with buttons, the section has no header view type and holds exactly one TextListData
        // item.
        val entryInfo = SectionEntryInfo(
            layoutId = R.layout.list_item_body_text,
            viewType = TEXT_VIEW_TYPE,
            data = arrayListOf(TextListData(text))
        )

        addSection(layoutInfo, entryInfo)
    }

    /**
     * These private wrappers are the types that ButtonViewHolder and TextViewHolder cast their
     * data to.
     */
    private data class ButtonListData(val text: String): SectionedListData

    private data class TextListData(val text: String): SectionedListData

    private inner class SubtitleViewHolder(itemView: View): SectionedViewHolder(itemView) {
        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            // A header's data is its SectionLayoutInfo; headerText is the titleId passed to
            // addSection, resolved through DynamicResourcesUtils.
            val layoutInfo = searchResult.data as SectionLayoutInfo

            val textView = itemView.findViewById<CustomTextView>(R.id.listItemSubTitle)
            textView.text = DynamicResourcesUtils.getString(context, layoutInfo.headerText)
            textView.contentDescription = textView.text
            // Marking the title as a heading lets screen readers jump between sections.
            textView.isAccessibilityHeading = true
        }
    }

    private inner class ListItemViewHolder(itemView: SelectableRowComponent): SectionedViewHolder(itemView) {
        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            // The cast holds because row entries are built from the SectionedListItemData list
            // given to addSection.
            val data = searchResult.data as SectionedListItemData

            val selectableRowComponent = itemView as SelectableRowComponent
            // Tag each row with the section index of its item.
            selectableRowComponent.tag = data.sectionIndex

            // The row's tag is set to the item's section index before its content is filled in.
            selectableRowComponent.setHeadingText(data.title, data.titleContentDescription)

            // Hide any body views, which may still be visible from a recycled row.
            selectableRowComponent.setBodyVisibility(View.GONE)
            // Both body views and both images are reset first, so a recycled row shows nothing
            // left over from an earlier item.
            selectableRowComponent.setLongBodyVisibility(View.GONE)
            // Clear start and end images, which may also remain from a recycled row.
            selectableRowComponent.setStartImage(null as Drawable?)
            selectableRowComponent.setEndImage(null as Drawable?)

            data.body?.let {
                // With LONG_BODY the text goes to the long body view; otherwise it goes to the
                // regular body. A null body leaves both views hidden.
                if (listItemStyle == ListItemStyle.LONG_BODY) {
                    selectableRowComponent.setLongBodyText(it)
                } else {
                    selectableRowComponent.setBodyText(it)
                }
            }

            data.icon?.let {
                selectableRowComponent.setStartImage(it)
                // The size is applied to both width and height, and only when an icon exists; an
                // iconSize without an icon has no effect.
                data.iconSize?.let { s -> selectableRowComponent.setStartImageSize(s, s) }
            }

            data.accessoryImage?.let {
                selectableRowComponent.setEndImage(it)
            }
        }
    }

    private inner class TextViewHolder(itemView: View): SectionedViewHolder(itemView) {
        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            val data = searchResult.data as TextListData

            val textView = itemView.findViewById<TextView>(R.id.listItemText)
            textView.text = data.text
        }
    }

    private inner class ButtonViewHolder(itemView: View): SectionedViewHolder(itemView) {
        override fun bind(context: Context, searchResult: SectionedSearchResult) {
            val data = searchResult.data as ButtonListData

            val button = itemView.findViewById<ButtonComponent>(R.id.solidButton)
            button.text = data.text

            // Add margins around button.
            val params = button.layoutParams as ViewGroup.MarginLayoutParams
            // getDimension returns pixels as a float, and toInt truncates it, so 16.5 becomes 16.
            val margin = context.resources.getDimension(R.dimen.xnormal_margin).toInt()
            params.setMargins(margin, margin, margin, margin)

            // Assigning layoutParams back requests a new layout, which is what makes the new
            // margins take effect.
            button.layoutParams = params
        }
    }

    /**
     * The view types have distinct values so onCreateViewHolder can tell them apart; the list item
     * type is matched only through its else branch.
     */
    companion object {
        /** Identifies section header view type. */
        private const val SECTION_HEADER_VIEW_TYPE = 1

        /** Identifies section list item view type. */
        private const val SECTION_LIST_ITEM_VIEW_TYPE = 2

        /** Identifies section button view type. */
        private const val BUTTON_VIEW_TYPE = 3

        /** Identifies section text view type. */
        private const val TEXT_VIEW_TYPE = 4
    }
}
