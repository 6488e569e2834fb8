/*
 * Adapts AppMainNavigationRowView to the AppMainNavigationRowComponent interface by wrapping it in
 * a vertical LinearLayout sized for a RecyclerView row. Every setter forwards to the inner view,
 * and the badge flag is inverted on the way through.
 */
package com.ixvetix.common.ui.view.row.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

// ============================================================================
//  AppMainNavigationRowComponentImpl implementation
// ============================================================================
class AppMainNavigationRowComponentImpl @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AppMainNavigationRowComponent {
   // ========================================================================
   // Variables
   private val appMainNavigationRowView: AppMainNavigationRowView
   // ========================================================================
   // Init
   init {
      appMainNavigationRowView = AppMainNavigationRowView(context)

      buildNavigationRow()
   }
   // ========================================================================
   // Private Methods
   private fun buildNavigationRow() {
      // RecyclerView.LayoutParams make the row fill the list width and wrap its content height
      // when it is used as an item view.
      layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
      orientation = LinearLayout.VERTICAL
      // The wrapper itself is skipped by accessibility services. The inner view keeps its content
      // description.
      setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
      addView(appMainNavigationRowView)
   }
   // ========================================================================
   // AppMainNavigationRowComponent
   override public fun setIcon(icon: Int) {
      appMainNavigationRowView.setIcon(icon)
   }

   override public fun setAccessibilityText(accessibilityText: String) {
      appMainNavigationRowView.setAccessibilityText(accessibilityText)
   }

   override public fun setTitle(title: String) {
      appMainNavigationRowView.setTitle(title)
   }

   override public fun setBadgeHidden(isBadgeHidden: Boolean) {
      // Inverts the flag: setBadgeHidden(true) calls showBadge(false), which makes the badge
      // invisible while keeping its space.
      appMainNavigationRowView.showBadge(!isBadgeHidden)
   }

   override public fun setListener(listener: AppMainRowComponent.Listener) {
      // The click handler lives on the inner view, which is clickable. A new call replaces the
      // earlier handler.
      appMainNavigationRowView.setOnClickListener { listener.onSelection() }
   }
}
