/*
 * Wraps a content block in a card whose look follows a ContentBlockMode. The init block gives the
 * card wrap-content LinearLayout params with margins and a selectable foreground. initContainers
 * must then be called once to place three caller-built layouts inside an inner relative shell.
 * updateViewBackgroundColor can be called any number of times to restyle the card.
 */
package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.utils.xNormalMargin
import com.ixvetix.common.ui.utils.xxSmallMargin
import com.ixvetix.common.ui.utils.normalMargin
import com.ixvetix.common.ui.utils.setSelectableForeground
import com.ixvetix.common.ui.view.contentblocks.ContentBlockMode

class ContentBlockCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val shellBaseCardView: RelativeLayout = RelativeLayout(context).apply {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    }

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(xNormalMargin, xxSmallMargin, xNormalMargin, normalMargin)
        }
        setSelectableForeground(context)
    }

    /**
     * Children join the shell in leading, main, ending order, so later ones are drawn above
     * earlier ones where they overlap. super.addView attaches the shell, and a second call fails
     * because the shell already has a parent.
     */
    fun initContainers(leading: LinearLayout, main: LinearLayout, ending: LinearLayout) {
        shellBaseCardView.apply {
            addView(leading)
            addView(main)
            addView(ending)
        }
        super.addView(shellBaseCardView)
    }

    fun updateViewBackgroundColor(mode: ContentBlockMode) {
        // Enabled state and full opacity are reset first, so leaving DISABLED restores the card.
        // For example, DISABLED followed by NORMAL ends with alpha 1 and sub views enabled.
        enableSubView(true)
        alpha = 1f
        when(mode) {
            ContentBlockMode.NORMAL -> {
                setBackgroundShadow()
                setBackgroundColor(ContextCompat.getColor(context, R.color.background_primary))
            }

            // Only the background changes here, so elevation and shadow colors from an earlier
            // NORMAL or DISABLED call stay in effect.
            ContentBlockMode.INACTIVE, ContentBlockMode.HIGHLIGHTED -> {
                setBackgroundResource(R.drawable.content_block_background_selected)
            }

            ContentBlockMode.DISABLED ->{
                setBackgroundShadow()
                setBackgroundColor(ContextCompat.getColor(context, R.color.background_primary))
                enableSubView(false)
                alpha = 0.3f
            }
        }

    }


    private fun setBackgroundShadow(){
        setBackgroundResource(R.drawable.content_block_background)
        outlineSpotShadowColor = ContextCompat.getColor(context, R.color.foreground_secondary)
        outlineAmbientShadowColor = ContextCompat.getColor(context, R.color.foreground_quarternary)
        // The elevation is the dimension's pixel size, converted to a float.
        elevation = context.dimensionPixelSize(R.dimen.xxxsmall_margin).toFloat()
    }

}
