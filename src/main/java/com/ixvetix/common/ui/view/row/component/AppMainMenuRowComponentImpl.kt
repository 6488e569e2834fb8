/*
 * Adapts AppMainMenuRowView to the AppMainMenuRowComponent interface by wrapping it in a vertical
 * LinearLayout sized for a RecyclerView row. Title, accessibility text and the click listener are
 * forwarded to the inner view, which is created before buildMainMenuRow adds it.
 */
package com.ixvetix.common.ui.view.row.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class AppMainMenuRowComponentImpl @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AppMainMenuRowComponent {
   // ========================================================================
   // Variables
   private val appMainMenuRowView: AppMainMenuRowView
   // ========================================================================
   // Init
   init {
      appMainMenuRowView = AppMainMenuRowView(context)

      buildMainMenuRow()
   }
   // ========================================================================
   // Private Methods
   private fun buildMainMenuRow() {
      layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
      orientation = LinearLayout.VERTICAL
      // Only this wrapper is excluded from accessibility. The inner view, which carries the
      // content description and handles clicks, stays reachable.
      setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
      addView(appMainMenuRowView)
   }
   // ========================================================================
   // AppMainMenuRowComponent
   override public fun setBadgeHidden(isBadgeHidden: Boolean) {

   }

   override public fun setAccessibilityText(accessibilityText: String) {
      appMainMenuRowView.setAccessibilityText(accessibilityText)
   }

   override public fun setTitle(title: String) {
      appMainMenuRowView.setTitle(title)
   }

   override public fun setListener(listener: AppMainRowComponent.Listener) {
      // Taps are handled by the inner view, not this wrapper. Each call replaces the previous
      // handler, and the listener receives no view argument.
      appMainMenuRowView.setOnClickListener { listener.onSelection() }
   }
}
