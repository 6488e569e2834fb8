package com.ixvetix.common.ui.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Sliding transition for view pager2 pages
 */
class SlidingPageTransformer : ViewPager2.PageTransformer {
    /**
     * position is the page's offset from the current page in page widths: 0 is centered, -1 is one
     * page to the left.
     */
    override fun transformPage(view: View, position: Float) {
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is off-screen to the left and should be invisible
                view.alpha = 0f
            }
            // Pages within one width of center are fully visible at normal scale; no translation
            // is applied, so the default slide remains.
            position <= 1 -> { // [-1,1]
                view.scaleX = 1f
                view.scaleY = 1f
                view.alpha = 1f
            }
            else -> { // (1,+Infinity]
                view.alpha = 0f
            }
        }
    }
}
