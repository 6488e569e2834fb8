package com.ixvetix.common.ui.view.timeline

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.utils.getXNormalMargin
import com.ixvetix.common.ui.utils.getXSmallMargin

/**
 * Android View to display a list of status texts with custom tree icon resources.
 */
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val adapter = TimelineViewAdapter(context)

    /**
     * Determines if the [TimelineView] background has been set.
     */
    private var isBackgroundColorSet: Boolean = false

    init {
        initLayout()
    }

    /**
     * Initialises the layout and sets view properties.
     */
    private fun initLayout() {
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        // The list itself is hidden from accessibility services.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        setPadding(
            getXNormalMargin(this),
            getXSmallMargin(this),
            getXNormalMargin(this),
            getXSmallMargin(this)
        )

        setAdapter(adapter)
        (itemAnimator as? DefaultItemAnimator)?.apply {
            supportsChangeAnimations = false
            changeDuration = 0
        }
        // Drops the item animator entirely, so changed rows are rebound in place; any animation
        // comes from the entry view via bind's withAnimation flag.
        itemAnimator = null
    }

    /**
     * Set the default background color to [TimelineView], or leave it transparent to use the parent background.
     */
    fun setTimelineViewDefaultBackgroundColor() {
        isBackgroundColorSet = true
        background = PaintDrawable(ContextCompat.getColor(context, R.color.background_secondary))
    }

    /**
     * Replaces changed entries or a longer list; the adapter ignores a shorter list, so entries
     * cannot be removed this way.
     */
    fun build(newEntries: ArrayList<TimeLineEntryData>) {
        adapter.build(newEntries)
    }

    /**
     * Scrolls until a provided status is visible.
     */
    fun scrollTo(uid: String) {
        (layoutManager as LinearLayoutManager).isSmoothScrollbarEnabled = true

        // A uid not in the list gives -1 and no scroll happens.
        adapter.position(uid).also {
            if (it != -1) {
                // Half the measured height, e.g. 1000 px gives 500; with entry heights of 120 and
                // 60 the offset is 500 - 180 = 320. Before measuring this is 0 and the offset goes
                // negative.
                val timelineViewHeight = measuredHeight / 2
                // Offset from the middle of the view by the heights of a primary and a secondary entry
                val offset = timelineViewHeight - (dimensionPixelSize(R.dimen.timeline_entry_primary_height) + dimensionPixelSize(R.dimen.timeline_entry_secondary_height))
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, offset)
            }
        }
    }
}
