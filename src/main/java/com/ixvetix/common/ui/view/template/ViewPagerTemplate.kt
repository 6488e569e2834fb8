/*
 * Lays out a ViewPager2 above a padded column of three controls, with a close button floating at
 * the top-end corner. Callers supply ready-made page views through addViews, plus text lists
 * indexed by page position. Whenever the page, a list or the set of pages changes, showControls
 * reads the entry for the current position and shows or hides each control. The adapter inflates
 * nothing: it moves each given view into a fresh holder frame, so a page view only ever has one
 * parent.
 */
package com.ixvetix.common.ui.view.template

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.setTextOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SlidingPageTransformer

/**
 * Pages of info templates, swiped sideways, with a close button on top and, below, the bottom
 * button, secondary button and hyperlink of the current page (the texts are given per page; a
 * page without one hides it).
 */
class ViewPagerTemplate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A page's index here is its pager position and also its index into each text list below.
     */
    private val pages = mutableListOf<View>()
    /**
     * Each list runs in page order, and a list shorter than pages leaves the later pages without
     * that control.
     */
    private var bottomButtonTexts: List<String> = emptyList()
    private var secondaryButtonTexts: List<String> = emptyList()
    private var hyperlinkTexts: List<String> = emptyList()

    /**
     * The page-change callback keeps the controls in step with swipes as well as with currentItem
     * being set from code.
     */
    private val pager = ViewPager2(context).apply {
        setPageTransformer(SlidingPageTransformer())
        adapter = PageAdapter()
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showControls(position)
        })
    }
    private val closeButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_ui_close)
        setBackgroundResource(android.R.color.transparent)
        contentDescription = "Close"
    }
    private val bottomButton = ButtonComponent(context)
    private val secondaryButton = ButtonComponent(context)
    private val hyperlink = CustomTextView(context).apply {
        setTextAppearance(R.style.TextStyle_Compact_Heavy_AccentSecondary)
        gravity = Gravity.CENTER
    }

    /**
     * The setter goes through ViewPager2, which moves to that page and fires onPageSelected, so
     * the controls follow.
     */
    var currentItem: Int
        get() = pager.currentItem
        set(value) { pager.currentItem = value }

    /**
     * Counts the page views added, not the entries of the text lists.
     */
    val itemCount: Int
        get() = pages.size

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.normal_margin)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the pager all the height the controls column leaves,
            // which keeps the buttons at the bottom.
            addView(pager, LinearLayout.LayoutParams(MATCH, 0, 1f))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(bottomButton)
                addView(secondaryButton)
                addView(hyperlink)
            })
        }, LayoutParams(MATCH, MATCH))
        // Added after the column, so it draws over the pager in the top-end corner.
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // All lists are empty at this point, so every lookup is null and all three controls start
        // hidden.
        showControls(0)
    }

    /**
     * Appends to the existing pages, and notifyDataSetChanged rebinds every position because view
     * types are per position.
     */
    fun addViews(views: List<View>) {
        pages.addAll(views)
        pager.adapter?.notifyDataSetChanged()
        showControls(pager.currentItem)
    }

    fun setBottomButtonText(texts: List<String>) {
        bottomButtonTexts = texts
        showControls(pager.currentItem)
    }

    fun setSecondaryButtonText(texts: List<String>) {
        secondaryButtonTexts = texts
        showControls(pager.currentItem)
    }

    fun setHyperlinkText(texts: List<String>) {
        hyperlinkTexts = texts
        showControls(pager.currentItem)
    }

    fun setBottomButtonClickListener(listener: OnClickListener?) = bottomButton.setOnClickListener(listener)

    fun setSecondaryButtonClickListener(listener: OnClickListener?) = secondaryButton.setOnClickListener(listener)

    fun setHyperlinkButtonClickListener(listener: OnClickListener?) = hyperlink.setOnClickListener(listener)

    fun setCloseButtonClickListener(listener: OnClickListener?) = closeButton.setOnClickListener(listener)

    fun setCloseButtonColor(color: Int) = closeButton.setColorFilter(color)

    /**
     * getOrNull returns null past a list's end. For example, with three pages and bottom texts of
     * two entries, position 2 gets null and its bottom button is hidden.
     */
    private fun showControls(position: Int) {
        bottomButton.setTextOrGone(bottomButtonTexts.getOrNull(position))
        secondaryButton.setTextOrGone(secondaryButtonTexts.getOrNull(position))
        hyperlink.setTextOrGone(hyperlinkTexts.getOrNull(position))
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size

        /**
         * Giving each position its own view type means a holder made for one page is never reused
         * to bind another position.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
            }) {}

        /**
         * A view can have only one parent, so the page is first detached from any frame that held
         * it. Then this frame is cleared of any earlier page before the page is added.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = pages[position]
            (page.parent as? ViewGroup)?.removeView(page)
            (holder.itemView as ViewGroup).run {
                removeAllViews()
                addView(page, LayoutParams(MATCH, MATCH))
            }
        }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
