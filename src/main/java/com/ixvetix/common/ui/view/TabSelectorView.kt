/*
 * Wraps an inflated TabLayout and rebuilds its tabs from a list of names, each shown as a
 * single-line, uppercased CustomTextView. Selecting a tab reports its position to an optional
 * TabActionCallback and switches it to the accent-secondary text style. Unselected tabs switch
 * back to the accent-tertiary style. During a rebuild the selection listener is detached while
 * tabs are cleared and re-added, then attached again, so the automatic selection of the first
 * added tab is not reported. setSelectedTab defers its work through a Handler post.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.getViewOrError
import java.util.Locale

class TabSelectorView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tabLayout: TabLayout

    private var tabActionCallback: TabActionCallback? = null

    // Holds a copy of the last names applied; setTabNames compares against it so that an equal
    // list causes no rebuild.
    private val tabNames: MutableList<String> = mutableListOf()

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The callback fires before the tab is restyled.
            tabActionCallback?.onTabSelected(tab.position)
            changeTabStyle(tab, R.style.TextStyle_Heading_Caps_Heavy_AccentSecondary)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStyle(tab, R.style.TextStyle_Heading_Caps_Heavy_AccentTertiary)
        }

        // Reselection neither restyles the tab nor calls the callback.
        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    init {
        val view = inflate(context, R.layout.layout_tab_selector, this)
        tabLayout = view.getViewOrError(R.id.tabBarLayout)
    }

    fun setTabActionCallback(callback: TabActionCallback) {
        tabActionCallback = callback
    }

    fun setTabNames(tabs: List<String>) {
        if (tabNames != tabs) {
            tabNames.clear()
            tabNames.addAll(tabs)
            updateTabBar()
        }
    }

    fun setSelectedTab(index: Int) {
        // Posted through a Handler on the calling thread's looper, so the selection runs later
        // rather than inline. An index with no tab gives null from getTabAt and is ignored. The
        // explicit restyle also covers an already selected tab, which the listener ignores on
        // reselection.
        Handler().post {
            tabLayout.getTabAt(index)?.apply {
                select()
                changeTabStyle(this, R.style.TextStyle_Heading_Caps_Heavy_AccentSecondary)
            }
        }
    }

    private fun changeTabStyle(tab: TabLayout.Tab, @StyleRes styleId: Int) {
        // Relies on every tab's custom view being a CustomTextView, as createTab sets up; any
        // other view throws ClassCastException here.
        val theTextView = tab.customView as CustomTextView
        theTextView.setTextAppearance(styleId)
        tab.customView = tab.customView
    }

    private fun updateTabBar() {
        tabLayout.apply {
            removeOnTabSelectedListener(tabSelectedListener)
            removeAllTabs()
            // With zero or one tab the indicator is fully transparent and so hidden; two or more
            // tabs use the accent color.
            setSelectedTabIndicatorColor(getIndicatorColor(tabNames.size))
            tabNames.forEach { addTab(createTab(it)) }
            setTabMargin()
            addOnTabSelectedListener(tabSelectedListener)
        }
    }

    private fun getIndicatorColor(tabsNumber: Int) =
        ContextCompat.getColor(context, if (tabsNumber > 1) R.color.accent_secondary else R.color.fully_transparent)

    private fun createTab(tabTitle: String): TabLayout.Tab {
        val tab = tabLayout.newTab()
        // Sets a minimum width for each tab from a dimension resource, converted to pixels.
        tab.view.minimumWidth = resources.getDimensionPixelOffset(R.dimen.tab_item_min_width)
        tab.customView = createTabCustomView(tabTitle)
        return tab
    }

    private fun createTabCustomView(tabTitle: String): CustomTextView {
        val textView = CustomTextView(context)
        textView.layoutParams = setLayoutParams()
        textView.text = tabTitle.uppercase(Locale.getDefault())
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextAppearance(textView.context, R.style.TextStyle_Heading_Caps_Heavy_AccentTertiary)
        return textView
    }

    private fun setLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val margin = resources.getDimensionPixelSize(R.dimen.small_margin)
        params.setMargins(margin, margin, margin, margin)
        params.gravity = Gravity.CENTER
        return params
    }

    // Assumes the TabLayout's first child is the ViewGroup holding one view per tab. Example with
    // three tabs: the margins are (outside, tab), (tab, tab), (tab, outside). A single tab gets
    // the outside margin on both sides.
    private fun TabLayout.setTabMargin(): TabLayout {
        tabMode = TabLayout.MODE_SCROLLABLE
        tabGravity = TabLayout.GRAVITY_CENTER
        val tabPadding = tabLayout.resources.getDimensionPixelOffset(R.dimen.xsmall_margin)
        val outsidePadding = tabLayout.resources.getDimensionPixelOffset(R.dimen.xnormal_margin)
        for (i in 0 until tabCount) {
            val view = ((tabLayout.getChildAt(0) as ViewGroup).getChildAt(i))
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            val start = if (i == 0) outsidePadding else tabPadding
            val end = if (i == tabCount - 1) outsidePadding else tabPadding
            layoutParams.setMargins(start, 0, end, 0)
            view.requestLayout()
        }
        return tabLayout
    }

    interface TabActionCallback {
        fun onTabSelected(index: Int)
    }
}
