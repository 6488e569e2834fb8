/*
 * Builds one selectable menu row in code: an optional start icon, a title, and at the end a frame
 * that holds either a check mark or a radio button. Every child is created as a field with a
 * generated id, then placed with RelativeLayout rules once in init. Each child is excluded from
 * accessibility, so the row is announced through the text given to setAccessibilityText. setTitle
 * and setStartAccessory both re-run updateAlignment, which moves the title after the icon or
 * against the parent start depending on whether the icon is visible. setSelect chooses which
 * indicator shows and returns the view so calls can be chained.
 */
package com.ixvetix.common.ui.modal.menu.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.utils.setSelectableForeground
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.builder.TextViewBuilder

class ModalMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val startAccessoryView: ImageView = ImageView(context).apply {
        id = generateViewId()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    private val titleView: CustomTextView = TextViewBuilder.buildCustomTextView(
        context, R.color.foreground_primary,
        2, R.style.TextStyle_Body_Heavy,
        1).apply {
        id = generateViewId()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private val checkImage = ImageView(context).apply {
        id = generateViewId()
        setImageResource(R.drawable.ic_check)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    private val radioButton = RadioButton(context).apply {
        id = generateViewId()
        isClickable = false //define false to avoid cell click consume
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Starts hidden, and setSelect shows it only for radio-type rows.
        visibility = View.GONE
    }

    private val selectView = FrameLayout(context).apply {
        id = generateViewId()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Kotlin runs this after the property initializers above it, so every child already has its
     * generated id when the layout rules refer to those ids.
     */
    init {
        buildMenuView()
    }

    private fun buildMenuView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(
            dimensionPixelSize(R.dimen.xnormal_margin),
            dimensionPixelSize(R.dimen.modal_menu_view_padding_top),
            dimensionPixelSize(R.dimen.xnormal_margin),
            dimensionPixelSize(R.dimen.modal_menu_view_padding_top)
        )
        // The icon is pinned to the parent start and centred vertically.
        val startAccessoryViewLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
        }
        startAccessoryView.layoutParams = startAccessoryViewLayoutParams
        addView(startAccessoryView)

        // The title ends where the selection frame begins, so a long title wraps instead of
        // running under the indicator. It has no start anchor until setTitle or setStartAccessory
        // calls updateAlignment.
        val titleViewLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(START_OF, selectView.id)
            addRule(CENTER_VERTICAL)
        }
        titleView.layoutParams = titleViewLayoutParams
        addView(titleView)
        // The check image and the radio button are stacked in the same frame, so they share one
        // slot at the row's end.
        selectView.addView(checkImage)
        selectView.addView(radioButton)
        val selectViewParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
        }
        selectView.layoutParams = selectViewParams
        addView(selectView)
        // These settings make the whole row the click and focus target, which the row's click
        // handler relies on.
        setSelectableForeground(context)
        isFocusable = true
        isClickable = true
        isHapticFeedbackEnabled = true
    }

    fun setTitle(title: String) {
        titleView.text = title
        updateAlignment()
    }

    /**
     * Passing null hides the icon; any other value is loaded as a drawable resource and shown.
     */
    fun setStartAccessory(resource: Int?) {
        resource?.let {
            startAccessoryView.visibility = VISIBLE
            startAccessoryView.setImageDrawable(
                ContextCompat.getDrawable(context, resource)
            )
        } ?: run {
            startAccessoryView.visibility = GONE
        }
        updateAlignment()
    }

    /**
     * For example, (true, false) shows the check and hides the radio, (true, true) shows a checked
     * radio with no check mark, and (false, false) hides both. isChecked is set for either type,
     * so a hidden radio still tracks the selection.
     */
    fun setSelect(isSelected: Boolean, isRadioType: Boolean = false): ModalMenuView {

        with(checkImage) {
            visibleOrGone(!isRadioType && isSelected)
        }

        with(radioButton) {
            visibleOrGone(isRadioType)
        }

        radioButton.isChecked = isSelected
        return this
    }

    fun setAccessibilityText(accessibilityText: String) {
        contentDescription = accessibilityText
    }

    /**
     * Each branch removes the opposite rule first, so the title never keeps both start anchors.
     * With an icon, the title follows it after a small margin; without one, it sits flush at the
     * start.
     */
    private fun updateAlignment() {
        val marginStart = dimensionPixelSize(R.dimen.small_margin)
        val layoutParams : LayoutParams = titleView.layoutParams as LayoutParams
        if(startAccessoryView.visibility == VISIBLE) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams.addRule(END_OF, startAccessoryView.id)
            layoutParams.marginStart = marginStart
        } else {
            layoutParams.removeRule(END_OF)
            layoutParams.addRule(ALIGN_PARENT_START)
            layoutParams.marginStart = 0
        }
        // Assigning the params back requests a new layout, so the moved anchor takes effect.
        titleView.layoutParams = layoutParams
        invalidate()
    }
}
