/*
 * Fills the view from a ContentBlockData on each build call, reusing three containers: leading for
 * the icon, main for the four text views and ending for the accessory views. attachContainers puts
 * those containers in either a RelativeLayout row or a ContentBlockCardView, and swaps only when
 * the presentation mode changes. The selection control among the accessories shows state but takes
 * no input. The block's own click listener asks the data to change its selection and then sets the
 * control, so the two stay in step.
 */
package com.ixvetix.common.ui.view.contentblocks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.setAccessibilityHint
import com.ixvetix.common.ui.extensions.setTextOrGone
import com.ixvetix.common.ui.utils.normalMargin
import com.ixvetix.common.ui.utils.smallMargin
import com.ixvetix.common.ui.utils.xNormalMargin
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.cards.ContentBlockCardView

/**
 * Shows one [ContentBlockData]: leading icon, texts and accessories in a row, or inside a card for
 * [ContentBlockPresentationMode.CARD]. A tap on a selectable block toggles it (a radio only turns
 * on); on any other block, or when the handler refuses the change, it goes to the action handler's
 * onBlockClickAction.
 */
class ContentBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each container gets a generated id because arrange places main relative to leading and
     * ending by id.
     */
    private val leading = LinearLayout(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER_VERTICAL
    }
    private val main = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = LinearLayout.VERTICAL
    }
    private val ending = LinearLayout(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER_VERTICAL
    }
    /**
     * Created hidden by text(); init adds the four to main in this order.
     */
    private val titleView = text(R.style.TextStyle_Body_Heavy)
    private val secondaryTextView = text(R.style.TextStyle_Compact)
    private val bodyView = text(R.style.TextStyle_Compact_Light)
    private val moreButton = text(R.style.TextStyle_Compact_Heavy_AccentSecondary)
    /**
     * At most one of card and row is set; it holds the containers for the current presentation
     * mode.
     */
    private var card: ContentBlockCardView? = null
    private var row: RelativeLayout? = null

    init {
        listOf(titleView, secondaryTextView, bodyView, moreButton).forEach { main.addView(it) }
    }

    fun build(data: ContentBlockData) {
        // Runs first so the containers are in place before they are filled.
        attachContainers(data.presentationMode)
        titleView.setTextOrGone(data.title)
        secondaryTextView.setTextOrGone(data.secondaryText)
        bodyView.setTextOrGone(data.body)
        moreButton.setTextOrGone(data.moreButtonTitle)
        // Replaced on every build, so a rebound view calls the current data's handler.
        moreButton.setOnClickListener { data.actionHandler?.onMoreClickAction() }

        leading.removeAllViews()
        data.iconView?.let { icon ->
            (icon.parent as? ViewGroup)?.removeView(icon)
            leading.addView(icon)
        }

        ending.removeAllViews()
        // If several accessories are compound buttons, the last one becomes the selection control.
        var selectionControl: CompoundButton? = null
        data.accessories.forEach { accessory ->
            val view = accessoryView(accessory, data.isSelected) ?: return@forEach
            if (view is CompoundButton) selectionControl = view
            (view.parent as? ViewGroup)?.removeView(view)
            ending.addView(view)
        }

        // Falls back from the explicit description to the descriptor's description and then to the
        // title.
        contentDescription = data.contentDescription ?: data.accessibilityDescriptor?.description ?: data.title
        setAccessibilityHint(data.accessibilityDescriptor?.accessibilityHint)
        val enabled = data.contentmode != ContentBlockMode.DISABLED
        isEnabled = enabled
        card?.updateViewBackgroundColor(data.contentmode)
        // Only without a card does the block dim itself to DISABLED_ALPHA when disabled and set
        // the highlighted background.
        if (card == null) {
            alpha = if (enabled) 1f else DISABLED_ALPHA
            if (data.contentmode == ContentBlockMode.HIGHLIGHTED) {
                setBackgroundResource(R.drawable.content_block_background_selected)
            } else {
                background = null
            }
        }

        // Copied to a val so the click lambda reads a fixed value that can be smart-cast.
        val control = selectionControl
        setOnClickListener {
            if (!enabled) return@setOnClickListener
            if (control == null) {
                data.actionHandler?.onBlockClickAction()
            } else {
                // A radio always asks for true, so a tap cannot turn it off; a checkbox or switch
                // inverts the stored state, so selected true asks for false.
                val selected = if (control is RadioButton) true else !data.isSelected
                // If the handler's pre-check refuses, the control is left as it is and the tap
                // counts as a plain block click.
                if (data.changeSelection(selected)) control.isChecked = selected else data.actionHandler?.onBlockClickAction()
            }
        }
    }

    /**
     * Does nothing when the matching container already exists, so repeated builds in one mode keep
     * the same views.
     */
    private fun attachContainers(mode: ContentBlockPresentationMode) {
        if (mode == ContentBlockPresentationMode.CARD && card == null) {
            // The row is emptied as well as removed, so the three containers no longer have it as
            // their parent.
            row?.let { removeView(it); it.removeAllViews() }
            row = null
            card = ContentBlockCardView(context).also {
                // arrange detaches the containers from any parent first; adding a view that still
                // has a parent throws.
                arrange()
                it.initContainers(leading, main, ending)
                addView(it)
            }
        } else if (mode == ContentBlockPresentationMode.ROW && row == null) {
            card?.let { removeView(it) }
            card = null
            row = RelativeLayout(context).also {
                arrange()
                // Horizontal padding uses the wider xNormal margin, vertical padding the normal
                // one.
                it.setPadding(xNormalMargin, normalMargin, xNormalMargin, normalMargin)
                it.addView(leading)
                it.addView(main)
                it.addView(ending)
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /** Leading at the start, ending at the end and the texts between them. */
    private fun arrange() {
        listOf(leading, main, ending).forEach { (it.parent as? ViewGroup)?.removeView(it) }
        leading.layoutParams = RelativeLayout.LayoutParams(WRAP, WRAP).apply {
            addRule(RelativeLayout.ALIGN_PARENT_START)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        ending.layoutParams = RelativeLayout.LayoutParams(WRAP, WRAP).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        // The MATCH_PARENT width is bounded by the END_OF and START_OF rules, so the texts fill
        // only the space between icon and accessories.
        main.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, WRAP).apply {
            addRule(RelativeLayout.END_OF, leading.id)
            addRule(RelativeLayout.START_OF, ending.id)
            marginStart = smallMargin
            marginEnd = smallMargin
        }
    }

    /**
     * Makes the view for each built-in accessory type. NONE gives no view, and types not listed
     * use the view the accessory carries, which may be null.
     */
    private fun accessoryView(accessory: ContentBlockAccessory, selected: Boolean): View? =
        when (accessory.type) {
            ContentBlockAccessoryType.NONE -> null
            ContentBlockAccessoryType.CHECKBOX -> CheckBox(context).control(selected)
            ContentBlockAccessoryType.RADIO -> RadioButton(context).control(selected)
            ContentBlockAccessoryType.SWITCH -> SwitchCompat(context).control(selected)
            ContentBlockAccessoryType.LOADING_INDICATOR -> ProgressBar(context)
            // Both disclosure kinds show the same arrow.
            ContentBlockAccessoryType.DISCLOSURE_INDICATOR,
            ContentBlockAccessoryType.MODAL_DISCLOSURE_INDICATOR -> ImageView(context).apply {
                setImageResource(R.drawable.ic_arrow_forward)
            }
            ContentBlockAccessoryType.BADGE -> ImageView(context).apply { setImageResource(R.drawable.ic_badge) }
            else -> accessory.view
        }

    /** Shows the state only; taps go to the whole block. */
    private fun CompoundButton.control(selected: Boolean) = apply {
        // Not clickable or focusable, so taps reach the block's listener and the control changes
        // only when build or that listener sets it.
        isChecked = selected
        isClickable = false
        isFocusable = false
    }

    private fun text(style: Int) = CustomTextView(context).apply {
        setTextAppearance(style)
        visibility = View.GONE
    }

    private companion object {
        const val WRAP = RelativeLayout.LayoutParams.WRAP_CONTENT
        /**
         * Used only when no card is present.
         */
        const val DISABLED_ALPHA = 0.3f
    }
}
