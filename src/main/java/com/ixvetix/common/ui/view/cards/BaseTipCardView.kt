/*
 * Shows a tip card with a description at the top and an action label at the bottom, both
 * start-aligned in one relative layout placed through contentViewLinear, over an accent
 * background. The card, the inner layout and both text views are each marked not important for
 * accessibility. The setters only replace text and, optionally, the action's id.
 */
package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.builder.TextViewBuilder

class BaseTipCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseListCardView(context, attrs, defStyleAttr) {

  /**
   * setLineSpacing adds 5 pixels of extra space per line and keeps the multiplier at 1.
   */
  private val descriptionField =
    TextViewBuilder.buildCustomTextView(context, null, View.IMPORTANT_FOR_ACCESSIBILITY_NO,
        R.style.TextStyle_Compact_Heavy_ForegroundSecondaryLight).apply { setLineSpacing(5f, 1f) }

  private val actionField =
    TextViewBuilder.buildCustomTextView(context, null, View.IMPORTANT_FOR_ACCESSIBILITY_NO,
        R.style.TextStyle_Body_Heavy_FavoriteNavy)

  init {

    contentViewLinear(
      RelativeLayout(this.context).apply {
        isClickable = false
        // The new RelativeLayout params copy the width and height the builder set, which must
        // therefore be non-null, and add only the alignment rules.
        descriptionField.layoutParams = RelativeLayout.LayoutParams(
          descriptionField.layoutParams.width,
          descriptionField.layoutParams.height
        ).apply {
          addRule(RelativeLayout.ALIGN_PARENT_START)
          addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        descriptionField.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(descriptionField)
        actionField.layoutParams = RelativeLayout.LayoutParams(
          actionField.layoutParams.width,
          actionField.layoutParams.height
        ).apply {
          addRule(RelativeLayout.ALIGN_PARENT_START)
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        actionField.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(actionField)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
      }
    )

    setBackgroundColor(ContextCompat.getColor(context, R.color.accent_quarternary))
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  fun setDescription(description: String) {
    descriptionField.text = description
  }

  fun setAction(action: String, accessId: Int = 0) {
    actionField.apply {
      text = action
      // Only a positive id is applied; the default 0 or a negative value keeps the view's current
      // id.
      if (accessId > 0) {
        id = accessId
      }
    }
  }
}
