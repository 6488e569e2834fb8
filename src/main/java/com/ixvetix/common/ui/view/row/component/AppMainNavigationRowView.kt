/*
 * Builds a clickable navigation row in a RelativeLayout, laid out from the end edge inward: a
 * forward arrow pinned to the end, a badge just before it, and a title with an optional start icon
 * filling the space up to the badge. Each child gets a generated id in its property initializer,
 * so the layout rules can reference siblings before they are added. All children are excluded from
 * accessibility, leaving the row's own content description to be announced.
 */
package com.ixvetix.common.ui.view.row.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.utils.setSelectableForeground
import com.ixvetix.common.ui.view.builder.TextViewBuilder

// ============================================================================
//  AppMainNavigationRowView
// ============================================================================
class AppMainNavigationRowView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
   // ========================================================================
   // Variables
   private val titleView = TextViewBuilder.buildCustomTextView(
      context, R.color.foreground_primary,
      View.IMPORTANT_FOR_ACCESSIBILITY_NO,
      R.style.TextStyle_Heading3,
      1
   ).apply {
      id = View.generateViewId()
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
   }

   private val badgeView = ImageView(context).apply {
      id = View.generateViewId()
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
   }

   private val arrowView = ImageView(context).apply {
      id = View.generateViewId()
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
   }
   // ========================================================================
   // Methods
   public fun setIcon(icon: Int) {
      // Sets the gap between icon and text, then places the drawable at the start position, which
      // follows layout direction. The 0 arguments clear the top, end and bottom drawables, and an
      // icon of 0 clears the start one as well.
      titleView.compoundDrawablePadding = titleView.dimensionPixelSize(R.dimen.shelf_component_icon_and_header_padding)
      titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
   }

   public fun setTitle(title: String) {
      titleView.text = title
   }

   public fun setAccessibilityText(accessibilityText: String) {
      this.contentDescription = accessibilityText
   }
   // ========================================================================
   // Init
   init {
      buildNavigationRow()
   }
   // ========================================================================
   // Private Methods
   private fun buildNavigationRow() {
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
      apply {
         val verticalPadding = dimensionPixelSize(R.dimen.extra_small_icon_size)
         val extraSmallIconRightPadding = dimensionPixelSize(R.dimen.extra_small_icon_size)
         val xSmallIconLeftPadding = dimensionPixelSize(R.dimen.xnormal_margin)
         val sideMarginPadding = dimensionPixelSize(R.dimen.small_margin)

         // Top and bottom padding both use extra_small_icon_size. Horizontal spacing comes from
         // the title's and arrow's own padding instead.
         setPadding(0, verticalPadding, 0, extraSmallIconRightPadding)
         setSelectableForeground(context)
         isClickable = true

         titleView.apply {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            // Anchored to the parent's start edge and to the badge, so the title is bounded by the
            // space before the badge and cannot overlap it.
            params.addRule(RelativeLayout.START_OF, badgeView.id)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams = params

            textDirection = View.TEXT_DIRECTION_LOCALE
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            // setPadding uses absolute sides: xnormal_margin stays on the left and small_margin on
            // the right in both layout directions.
            setPadding(xSmallIconLeftPadding, 0, sideMarginPadding, 0)
         }

         addView(titleView)

         badgeView.apply {
            val badgeViewParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            badgeViewParams.addRule(RelativeLayout.START_OF, arrowView.id)
            badgeViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams = badgeViewParams
            setImageResource(R.drawable.ic_badge)
         }

         addView(badgeView)

         arrowView.apply {
            val arrowViewParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            arrowViewParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            arrowViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams = arrowViewParams
            setImageResource(R.drawable.ic_arrow_forward)
            setPadding(sideMarginPadding, 0, sideMarginPadding, 0)
         }

         addView(arrowView)
      }
   }

   public fun showBadge(show: Boolean) {
      // INVISIBLE rather than GONE keeps the badge's space, so the title, which is anchored to the
      // badge, does not change width when the badge is toggled.
      badgeView.visibility = if (show) View.VISIBLE else View.INVISIBLE
   }
}
