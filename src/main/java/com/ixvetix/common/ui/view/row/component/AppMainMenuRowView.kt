/*
 * Builds a menu row: a FrameLayout as wide as the display holds a RelativeLayout that pads a
 * styled title. The title and its container are hidden from accessibility, so the content
 * description set on the outer view is what gets announced. The outer view is also the one that
 * gets click listeners.
 */
package com.ixvetix.common.ui.view.row.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.isRTLLayout
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.builder.TextViewBuilder

class AppMainMenuRowView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
   // ========================================================================
   // Variables
   private val titleView = TextViewBuilder.buildCustomTextView(
      context, null,
      View.IMPORTANT_FOR_ACCESSIBILITY_NO,
      R.style.TextStyle_Heading3_SideMenu,
      1
   )
   private val appMainMenuRowItem: RelativeLayout
   // ========================================================================
   // Methods
   public fun setTitle(title: String) {
      titleView.text = title
   }

   public fun setAccessibilityText(accessibilityText: String) {
      this.contentDescription = accessibilityText
   }
   // ========================================================================
   // Init
   init {
      appMainMenuRowItem = RelativeLayout(context)
      appMainMenuRowItem.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
      appMainMenuRowItem.apply {
         val largePadding = dimensionPixelSize(R.dimen.large_margin)
         val extraPadding = dimensionPixelSize(R.dimen.toolbar_floating_height)

         // setPadding takes absolute left and right values, so the wider toolbar_floating_height
         // padding is swapped to stay on the end side. In LTR it goes on the right and in RTL on
         // the left, with large_margin on the other three sides.
         if (isRTLLayout()) {
            setPadding(extraPadding, largePadding, largePadding, largePadding)
         } else {
            setPadding(largePadding, largePadding, extraPadding, largePadding)
         }

         // Non-clickable, so this container does not consume taps and they reach the click
         // listener on the outer FrameLayout.
         isClickable = false

         titleView.apply {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams = params

            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
         }

         addView(titleView)
         importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      }

      val displayMetrics = resources.displayMetrics
      // The width is the full display width in pixels, not the parent's measured width.
      layoutParams = LayoutParams(displayMetrics.widthPixels, LayoutParams.WRAP_CONTENT)
      addView(appMainMenuRowItem)
   }
}
