/*
 * Builds a vertical modal menu panel with a swipe strip on top, then a scroll view holding a
 * column of optional title, optional description and either a RecyclerView of menu rows or a
 * custom view. The title and description hide themselves when their text is empty, and the list
 * stays hidden until an adapter is set. setCustomView swaps the list out of the column, so an
 * adapter set afterwards goes to a RecyclerView that is no longer in the layout.
 * setTitleAccessibilityDescriptor moves the click hint from the title onto the swipe strip.
 */
package com.ixvetix.common.ui.modal.menu.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor
import com.ixvetix.common.ui.extensions.removeAccessibilityHint
import com.ixvetix.common.ui.extensions.setAccessibilityHint
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.builder.TextViewBuilder

class ModalMenuComponentImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ModalMenuComponent {

    //region Views
    private val mainView = LinearLayout(context)
    /**
     * Wraps the column so that tall content scrolls inside the panel, with over-scroll effects
     * turned off.
     */
    private val nestedScrollView = NestedScrollView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * A top strip holding a centred bar drawn from swipe_rectangle. When a descriptor is set, it
     * also carries the title's description and click hint.
     */
    private val swipeView = RelativeLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val swipe = View(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                dimensionPixelSize(R.dimen.xlarge_margin),
                dimensionPixelSize(R.dimen.xxxsmall_margin)
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
                // The same margin above and below the bar sets the strip's height around it.
                dimensionPixelSize(R.dimen.xsmall_margin).let {
                    setMargins(0, it, 0, it)
                }
            }
            background = ContextCompat.getDrawable(context, R.drawable.swipe_rectangle)
        }
        addView(swipe)
    }

    /**
     * Starts hidden and is shown only when setTitle is given non-empty text.
     */
    private val titleView: CustomTextView = TextViewBuilder.buildCustomTextView(
        context,
        textColor = R.color.foreground_secondary,
        alignment = 2,
        style = R.style.TextStyle_Heading_Caps_Light
    ).apply {
        setPadding(
            dimensionPixelSize(R.dimen.xnormal_margin),
            dimensionPixelSize(R.dimen.normal_margin),
            dimensionPixelSize(R.dimen.xnormal_margin),
            dimensionPixelSize(R.dimen.normal_margin)
        )
        visibility = View.GONE
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }
    private val descriptionView: CustomTextView = TextViewBuilder.buildCustomTextView(
        context,
        textColor = R.color.foreground_secondary,
        alignment = 2,
        style = R.style.TextStyle_Compact,
        lines = 4
    ).apply {
        setPadding(
            dimensionPixelSize(R.dimen.xnormal_margin),
            dimensionPixelSize(R.dimen.xsmall_margin),
            dimensionPixelSize(R.dimen.xnormal_margin),
            dimensionPixelSize(R.dimen.xsmall_margin)
        )
        visibility = View.GONE
    }
    /**
     * Hidden from accessibility as a container and kept hidden until setAdapter runs.
     */
    private val recycleView = RecyclerView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        visibility = View.GONE
    }
    //endregion

    init {
        buildNavigationRow()
    }

    /**
     * Child order sets the on-screen order. The local value named recyclerView is mainView, the
     * column, and not the list itself.
     */
    private fun buildNavigationRow() {
        orientation = VERTICAL

        addView(swipeView)
        val scrollView: NestedScrollView = nestedScrollView
        val recyclerView = mainView.apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = VERTICAL
            addView(titleView)
            addView(descriptionView)
            addView(recycleView)
        }
        scrollView.addView(recyclerView)
        addView(scrollView)
    }

    override fun setTitle(title: String) {
        titleView.apply {
            text = title
            // Visibility follows the text just set, so an empty string hides the title.
            visibleOrGone(text.isNullOrEmpty().not())
        }
    }

    override fun setTitleAccessibilityDescriptor(titleAccessibilityDescriptor: AccessibilityDescriptor?) {
        // A null descriptor leaves both the title and the swipe strip untouched.
        titleAccessibilityDescriptor?.also { accessibilityDescriptor ->
            titleView.apply {
                contentDescription = accessibilityDescriptor.description
                isAccessibilityHeading = true
                isClickable = true
                // Replaces the delegate, so the title's accessibility node drops its click action
                // and reports itself as not clickable, even though isClickable was just set.
                removeAccessibilityHint()
            }

            swipeView.apply {
                contentDescription = accessibilityDescriptor.description
                // The hint becomes the label of the swipe strip's click action.
                setAccessibilityHint(accessibilityDescriptor.accessibilityHint)
            }
        }
    }

    override fun setDescription(description: String) {
        descriptionView.apply {
            text = description
            visibleOrGone(text.isNullOrEmpty().not())
        }
    }

    override fun setAdapter(adapter: ModalMenuAdapter) {
        // The only place the list is made visible.
        recycleView.visibility = VISIBLE
        recycleView.adapter = adapter
    }

    override fun setCustomView(view: View) {
        mainView.apply {
            // Rebuilds the column from scratch. The title and description are re-added, the list
            // is dropped and the given view takes its place. The view must not already have a
            // parent, or addView throws.
            removeAllViews()
            addView(titleView)
            addView(descriptionView)
            addView(view)
            requestLayout()
        }
    }

    override fun removeAllItemListeners() {
        // The count is 0 with no adapter. Only rows with a laid-out holder get removeCallback,
        // because other positions return null and are skipped.
        val childViewHolders = recycleView.adapter?.itemCount ?: 0

        (0..childViewHolders).forEach {
            (recycleView.findViewHolderForAdapterPosition(it) as? ModalMenuViewHolder)?.removeCallback()
        }
    }
}
