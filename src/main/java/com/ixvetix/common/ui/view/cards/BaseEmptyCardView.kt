/*
 * Builds a placeholder card with a centered description and an optional tappable action line. They
 * are stacked vertically, with a spacer between them, inside the inherited linear content area.
 * The init block sizes the card, passes the stack to contentViewLinear and applies a dashed
 * background. After that, the setters only change text and toggle the spacer and the action line
 * together, so those two always show or hide as one unit.
 */
package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.builder.SpaceViewBuilder
import com.ixvetix.common.ui.view.builder.TextViewBuilder

class BaseEmptyCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseListCardView(context, attrs, defStyleAttr) {

  /**
   * Colors are read once from the constructor's context and kept as ints, and nothing here reads
   * them again.
   */
  private val backgroundColor: Int = ContextCompat.getColor(context, R.color.background_secondary)
  private val textColor: Int = ContextCompat.getColor(context, R.color.foreground_tertiary)
  private val dashColor: Int = ContextCompat.getColor(context, R.color.background_tertiary)

  private val descriptionField = CustomTextView(context).apply {
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    textAlignment = TEXT_ALIGNMENT_CENTER
    setTextAppearance(context, R.style.TextStyle_Compact)
    setTextColor(textColor)
  }

  private val space: Space = SpaceViewBuilder.buildSpace12dp(context)

  private val actionField = TextViewBuilder.buildCustomTextView(context, null, 2, R.style.TextStyle_Compact_Heavy_FavoriteNavy)

  init {
    setCardSize(getBaseCardViewLargeWidth(), getBaseCardViewHeight())

    contentViewLinear(
      LinearLayout(this.context).apply {
        layoutParams =
          FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).also { it.gravity = Gravity.CENTER }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(descriptionField)
        addView(space)
        addView(actionField)
      }
    )

    setBackgroundColorWithDash(backgroundColor, dashColor)
  }

  fun setDescription(description: String) {
    // Visibility follows the action text already stored, not the new description, so calling this
    // after setAction keeps the action's state. After setAction(null), an earlier non-empty action
    // text is still stored and is shown again here.
    space.visibleOrGone(actionField.text.isNotEmpty())
    actionField.visibleOrGone(actionField.text.isNotEmpty())

    descriptionField.text = description
  }

  fun setAction(action: String?) {
    // Null and empty both hide the spacer and the action line. Null leaves the previous text in
    // place, while an empty string overwrites it.
    space.visibleOrGone(action.isNullOrEmpty().not())
    actionField.visibleOrGone(action.isNullOrEmpty().not())
    action?.let { actionField.text = action }
  }

  fun setOnclickListener(onClickListener: () -> Unit) {
    // Only the action line receives taps, and each call replaces the earlier listener.
    actionField.setOnClickListener{ onClickListener() }
  }
}
