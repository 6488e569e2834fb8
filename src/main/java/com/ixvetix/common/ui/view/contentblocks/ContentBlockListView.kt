/*
 * Shows a vertical list of content blocks inside a FrameLayout, using one RecyclerView whose
 * adapter reads the current ContentBlockListData directly. The RecyclerView is created in init,
 * and build then stores the data, gives each block a selection listener and attaches the adapter.
 * Later build calls refresh every row. Each row holder can show a section header, a text input or
 * a content block. It creates each of these child views once and switches between them by
 * visibility. When a block reports a selection, other selected radio blocks are cleared and the
 * delegate gets the shared selection array.
 */
package com.ixvetix.common.ui.view.contentblocks

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.getXNormalMargin
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.textinput.TextInputDescriptor
import com.ixvetix.common.ui.view.textinput.TextInputView
import java.util.Locale

/**
 * backgroundColor is a constructor property, so it is already set when init calls constructLayout.
 */
class ContentBlockListView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, private var backgroundColor: Int = ContextCompat.getColor(context, R.color.background_primary))
    : FrameLayout(context, attrs, defStyle) {
    private val selectionAnimationDuration = 20L // milliseconds

    /**
     * Set only by build, and the adapter is attached only there, so no row binds before this has a
     * value.
     */
    private lateinit var contentBlockListData: ContentBlockListData
    private lateinit var contentBlockAdapter: ContentBlockListAdapter
    private lateinit var contentBlockList: RecyclerView
    /**
     * Makes sure the adapter is created and attached only once. Later builds reuse it.
     */
    private var isLayoutConstructed = false

    companion object {
        /**
         * Constructs a ContentBlockListView.
         *
         * @param context           The context
         * @param data              The data describing the list contents
         * @param backgroundColor   Background color of the list
         */
        fun from(context: Context, data: ContentBlockListData,
                 backgroundColor: Int = ContextCompat.getColor(context, R.color.background_primary)): ContentBlockListView {
            val view = ContentBlockListView(context, backgroundColor = backgroundColor)

            view.build(data)
            return view
        }
    }

    /**
     * Each call replaces the data and listeners. The first call attaches the adapter, and later
     * calls redraw every row.
     */
    fun build(data: ContentBlockListData, forceRebuild: Boolean = false) {
        this.contentBlockListData = data
        // Each listener captures its block's array index, so updateGroupSelection gets indexes
        // into this data's contentBlocks and not adapter positions.
        contentBlockListData.contentBlocks.forEachIndexed { index, contentBlockData ->
            contentBlockData.setInternalBlockListListener(object: InternalContentBlockListListener {
                override fun onContentBlockSelectionChanged(isSelected: Boolean) {
                    updateGroupSelection(index, isSelected)
                }
            })
        }

        if (!isLayoutConstructed) {
            contentBlockAdapter = ContentBlockListAdapter()
            contentBlockList.adapter = contentBlockAdapter
            // With no item animator, rows redrawn by notifyItemChanged change in place without a
            // crossfade.
            contentBlockList.itemAnimator = null // Disables animation on the recycler view
            isLayoutConstructed = true
        } else {
            // The adapter reads contentBlockListData directly, so every row is refreshed from
            // the data set above.
            contentBlockAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The RecyclerView must exist before build sets its adapter and item animator.
     */
    init {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        constructLayout()
    }

    /**
     * Updates the block and the shared selection array at once, but redraws the row only after the
     * short delay.
     */
    private fun changeSelectionAtIndex(view: ContentBlockListView, index: Int, isChecked: Boolean) {
        val contentBlockData = view.contentBlockListData.contentBlocks[index]
        contentBlockData.isSelected = isChecked
        view.contentBlockListData.selectedValues[index] = isChecked
        view.postDelayed({
            view.contentBlockAdapter.notifyItemChanged(index)
        }, selectionAnimationDuration)
    }

    /**
     * Gives radio behaviour across the list. Example: blocks 0–2 have radio accessories, block 1
     * is selected, and block 2 reports true. Block 1 is cleared and the delegate gets [false,
     * false, true]. A report of false clears nothing. Only blocks with a radio accessory are ever
     * cleared, and the reporting block itself need not have one.
     */
    private fun updateGroupSelection(index: Int, isChecked: Boolean) {
        for (i in 0 until contentBlockListData.contentBlocks.size) {
            val contentBlock = contentBlockListData.contentBlocks[i]
            val hasRadioAccessory = contentBlock.accessories.map { it.type }
                    .contains(ContentBlockAccessoryType.RADIO)
            val isRadioAccessoryActive = contentBlock.isSelected

            if (i != index && isChecked && hasRadioAccessory && isRadioAccessoryActive) {
                // Need to clear the radio buttons on all other content blocks
                changeSelectionAtIndex(this, i, false)
            }
        }
        contentBlockListData.selectedValues[index] = isChecked
        // The delegate gets the same array instance that this view keeps changing, not a copy.
        contentBlockListData.valueChangedDelegate?.onValuesChanged(contentBlockListData.selectedValues)
    }

    private fun constructLayout() {
        contentBlockList = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
            // Only the RecyclerView itself is excluded from accessibility, not its rows.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            background = PaintDrawable(backgroundColor)
        }
        addView(contentBlockList)
    }

    /**
     * Uses one view type for every row, so any holder can later be bound as a header, an input or
     * a block.
     */
    private inner class ContentBlockListAdapter : RecyclerView.Adapter<ContentBlockViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentBlockViewHolder {
            val container = LinearLayout(context).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL
            }

            return ContentBlockViewHolder(container)
        }

        /**
         * With 3 blocks and a section this gives 4 rows. Text-input entries add no rows and take
         * the place of the row at their position.
         */
        override fun getItemCount() = contentBlockListData.contentBlocks.size + (if (contentBlockListData.section != null) 1 else 0)

        override fun onBindViewHolder(holder: ContentBlockViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * Each child view is created the first time it is needed and kept afterwards. A recycled
     * holder may hold several of them, and showOnly hides the ones not in use.
     */
    private inner class ContentBlockViewHolder(private val container: LinearLayout) : RecyclerView.ViewHolder(container) {
        private var contentBlockView: ContentBlockView? = null
        private var sectionTitle: CustomTextView? = null
        private var textField: TextInputView? = null

        /**
         * A header is checked first, then a text input, then a block. Example: with a section at
         * 0, position 0 is the header and position 2 shows block 1.
         */
        fun bind(position: Int) {

            // Adjust position index based on whether or not ContentBlockListData contains section
            val contentBlockIndex = if (contentBlockListData.section == null) {
                position
            } else {
                position - 1
            }

            if (contentBlockListData.section?.first == position) {
                // Add section header
                contentBlockListData.section?.let { (_, sectionHeader) ->
                    addSection(sectionHeader)
                }
            } else if (contentBlockListData.textInput.isNotEmpty() && contentBlockListData.textInput.any { (index, _) -> index == position }) {

                // If several entries share this position, the first one is used.
                val textFieldInfo = contentBlockListData.textInput.filter { it.first == position }
                showTextField(textFieldInfo[0].second)

            } else {
                addContentBlock(contentBlockIndex)
            }

        }

        private fun addSection(headerTitle: String) {
            if (sectionTitle == null) {
                sectionTitle = CustomTextView(context).apply {
                    isClickable = false
                    setTextAppearance(R.style.TextStyle_Heading_Caps_ForegroundSecondary)
                    val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(getXNormalMargin(), getXNormalMargin(),
                                getXNormalMargin(), getXNormalMargin())
                    }
                    setLayoutParams(layoutParams)
                }.also {
                    container.addView(it)
                }
            }
            // The header text is reset on every bind because the holder may have shown another
            // section before.
            sectionTitle?.text = headerTitle.uppercase(Locale.getDefault())
            showOnly(sectionTitle)

        }

        private fun addContentBlock(position: Int) {
            // The divider height is only used when the block view is first created.
            val dividerHeight = resources.getDimension(R.dimen.straight_line_height).toInt()

            if (contentBlockView == null) {
                contentBlockView = ContentBlockView(context).also {
                    // One CARD block anywhere in the list turns off dividers for every row.
                    val isCardView = contentBlockListData.contentBlocks.any { it.presentationMode == ContentBlockPresentationMode.CARD }

                    if (!isCardView) {
                        if (contentBlockListData.showTopDivider) {
                            val divider = View(context).apply {
                                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        dividerHeight).apply {
                                    setMargins(getXNormalMargin(), 0, getXNormalMargin(), 0)
                                }
                                setBackgroundColor(ContextCompat.getColor(context, R.color.background_secondary))
                            }
                            // The divider is added before the block, so it sits above it. showOnly
                            // keeps it visible whenever the block is shown.
                            container.addView(divider)
                        }
                    }

                    container.addView(it)
                }
            }
            contentBlockView?.build(contentBlockListData.contentBlocks[position])
            showOnly(contentBlockView)

        }

        /**
         * A null descriptor leaves the row as it was. On a reused holder only the text is updated.
         * Validators, listener, hint and max length stay as set by the first descriptor bound to
         * this holder.
         */
        private fun showTextField(textFieldDescriptor: TextInputDescriptor?) {
            textFieldDescriptor?.let {
                if (textField != null) {
                    textField?.setText(it.value)
                } else {
                    textField = TextInputView(context).apply {
                        validators = textFieldDescriptor.validators
                        listener = textFieldDescriptor.listener
                        setHint(textFieldDescriptor.hint)
                        setText(textFieldDescriptor.value)
                        textFieldDescriptor.maxLength?.let { maxLength ->
                            setMaxLength(maxLength)
                        }
                    }.also {
                        container.addView(it)
                    }
                }
                showOnly(textField)
            }
        }

        /**
         * Example: the container holds a divider, a block and a header. showOnly(block) shows the
         * divider and the block and hides the header. showOnly(header) hides everything but the
         * header.
         */
        private fun showOnly(shown: View?) {
            val showBlock = shown != null && shown === contentBlockView
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                val isShown = child === shown ||
                        (showBlock && child !== sectionTitle && child !== textField)
                child.visibility = if (isShown) View.VISIBLE else View.GONE
            }
        }
    }
}
