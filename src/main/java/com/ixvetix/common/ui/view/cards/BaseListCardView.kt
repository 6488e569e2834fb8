/*
 * Gives subclasses a card body made of a header row at the top for accessory views plus one
 * content view. The content view goes either in a padded vertical stack or in a relative layout
 * that pins it to the bottom. The header and both containers are created with the instance, so
 * accessory views may be added before or after the content is set. Call exactly one of
 * contentViewLinear or contentViewRelative, and only once. Both attach the same header and
 * container, and Android's addView throws when a view already has a parent.
 */
package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize

open class BaseListCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ExpandableCardView(context, attrs, defStyleAttr) {

  private val mainPadding = dimensionPixelSize(R.dimen.base_card_view_main_padding)

  private val headerContentView = RelativeLayout(context).apply {
    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
      addRule(RelativeLayout.ALIGN_PARENT_TOP)
    }
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  private val linearLayoutContentView = LinearLayout(this.context).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams =
      FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  private val relativeLayoutContentView = RelativeLayout(this.context).apply {
    layoutParams =
      FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  /**
   * Replaces any layout params the view had with wrap-content size, pinned to the header's
   * top-start corner.
   */
  protected fun startAccessoryView(view: View) {
    headerContentView.addView(view.apply {
      layoutParams =
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
          addRule(RelativeLayout.ALIGN_PARENT_TOP)
          addRule(RelativeLayout.ALIGN_PARENT_START)
        }
    }
    )
  }

  /**
   * Same placement as startAccessoryView, but centered horizontally.
   */
  protected fun centerAccessoryView(view: View) {
    headerContentView.addView(view.apply {
      layoutParams =
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
          addRule(RelativeLayout.ALIGN_PARENT_TOP)
          addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
    }
    )
  }

  protected fun endAccessoryView(view: View) {
    headerContentView.addView(view.apply {
      layoutParams =
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
          addRule(RelativeLayout.ALIGN_PARENT_TOP)
          addRule(RelativeLayout.ALIGN_PARENT_END)
        }
    }
    )
  }

  /**
   * With null params, the view keeps the layout params it already carries, so callers can supply
   * their own RelativeLayout rules.
   */
  protected fun addAccessoryView(view: View, layoutParams: RelativeLayout.LayoutParams? = null) {
    headerContentView.addView(view.apply {
      layoutParams?.let {
        this.layoutParams = layoutParams
      }
    }
    )
  }

  /**
   * Padding, which defaults to the card's main padding, goes on all four sides of the vertical
   * container. The header is added first, so it sits above the view. The container is then
   * attached to the inherited contentView, which is returned.
   */
  protected fun contentViewLinear(view: View, padding: Int = mainPadding): CardView {
    contentView.apply {
      linearLayoutContentView.let {
        it.setPadding(padding, padding, padding, padding)
        it.addView(headerContentView)
        it.addView(view)
        addView(it)
      }
    }
    return contentView
  }

  /**
   * Here the padding goes on the view itself, with zero top padding. The view is bottom-aligned
   * and the header is top-aligned, with no rule between them, so a tall view can overlap the
   * header.
   */
  protected fun contentViewRelative(view: View, padding: Int = mainPadding): CardView {
    contentView.apply {
      relativeLayoutContentView.let {
        it.addView(headerContentView)
        it.addView(
          view.apply {
            layoutParams =
              RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
              }
            setPadding(padding, 0, padding, padding)
          }
        )
        addView(it)
      }
    }
    return contentView
  }
}
