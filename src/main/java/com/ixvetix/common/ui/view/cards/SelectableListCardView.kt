/*
 * Shows a text label with an optional leading icon and recolors the background, text and icon tint
 * for three states worked out from the enabled and selected flags. Each color setter stores
 * resource ids per state in enum maps and then calls applyColors with the current state.
 * setSelected and setEnabled read the state before and after the super call and repaint only when
 * it changes. The init block builds the child views and places them in the base card's content and
 * start-accessory slots. The icon stays hidden until setIconDrawable supplies a drawable.
 */
package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.builder.TextViewBuilder
import java.util.EnumMap

class SelectableListCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseListCardView(context, attrs, defStyleAttr) {

    enum class ViewState {
        STATE_SELECTED, STATE_UNSELECTED, STATE_DISABLED
    }

    private val textField: CustomTextView
    private val iconView: ImageView

    private var iconDrawable: Drawable? = null

    /**
     * Background and text maps are empty until their setters run; for a missing state, applyColors
     * leaves that color unchanged.
     */
    private val backgroundColorStateList: MutableMap<ViewState, Int> = EnumMap(ViewState::class.java)
    private val textColorColorStateList: MutableMap<ViewState, Int> = EnumMap(ViewState::class.java)

    /**
     * A null value is allowed here and means that state clears the icon tint.
     */
    private val iconColorStateList: MutableMap<ViewState, Int?> = EnumMap(ViewState::class.java)

    private var enabledBackgroundAlpha = 1.0f
    private var disabledBackgroundAlpha = 1.0f

    override fun setSelected(selected: Boolean) {
        val oldState = getViewState()
        super.setSelected(selected)
        val newState = getViewState()
        if (oldState != newState) {
            applyColors(newState)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        val oldState = getViewState()
        super.setEnabled(enabled)
        val newState = getViewState()
        if (oldState != newState) {
            applyColors(newState)
        }
    }

    /**
     * If disabledColorId is omitted, it reuses the selected color, so setTextColor(a, b) paints a
     * disabled card with a.
     */
    fun setTextColor(
        @ColorRes selectedColorId: Int,
        @ColorRes unselectedColorId: Int,
        @ColorRes disabledColorId: Int = selectedColorId
    ) {
        textColorColorStateList[ViewState.STATE_SELECTED] = selectedColorId
        textColorColorStateList[ViewState.STATE_UNSELECTED] = unselectedColorId
        textColorColorStateList[ViewState.STATE_DISABLED] = disabledColorId
        applyColors(getViewState())
    }

    fun setBackgroundColor(
        @ColorRes selectedColorId: Int,
        @ColorRes unselectedColorId: Int,
        @ColorRes disabledColorId: Int = selectedColorId
    ) {
        backgroundColorStateList[ViewState.STATE_SELECTED] = selectedColorId
        backgroundColorStateList[ViewState.STATE_UNSELECTED] = unselectedColorId
        backgroundColorStateList[ViewState.STATE_DISABLED] = disabledColorId
        applyColors(getViewState())
    }

    fun setIconColor(
        @ColorRes selectedColorId: Int?,
        @ColorRes unselectedColorId: Int?,
        @ColorRes disabledColorId: Int? = selectedColorId
    ) {
        iconColorStateList[ViewState.STATE_SELECTED] = selectedColorId
        iconColorStateList[ViewState.STATE_UNSELECTED] = unselectedColorId
        iconColorStateList[ViewState.STATE_DISABLED] = disabledColorId
        applyColors(getViewState())
    }

    /**
     * Because enabledAlpha has a default but comes before a required parameter, leaving it out
     * needs a named argument, e.g. setBackgroundAlpha(disabledAlpha = 0.4f).
     */
    fun setBackgroundAlpha(enabledAlpha: Float = 1.0f, disabledAlpha: Float) {
        enabledBackgroundAlpha = enabledAlpha
        disabledBackgroundAlpha = disabledAlpha
        applyColors(getViewState())
    }

    private fun applyColors(state: ViewState) {
        // This sets the alpha of the whole view, so the text and icon fade along with the
        // background.
        alpha = if (isEnabled) enabledBackgroundAlpha else disabledBackgroundAlpha
        val backgroundColor = backgroundColorStateList[state]
        if (backgroundColor != null) {
            // The stored id is passed as a resource, so it must be a color or drawable resource
            // id.
            setBackgroundResource(backgroundColor)
        }
        val textColor = textColorColorStateList[state]
        if (textColor != null) {
            textField.setTextColor(ContextCompat.getColor(context, textColor))
        }
        // Visibility follows iconDrawable on every repaint, so the icon stays GONE until
        // setIconDrawable is called.
        if (iconDrawable == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            setTintForDrawable(state, iconDrawable)
        }
    }

    /**
     * Disabled takes priority: with isEnabled false and isSelected true, the result is
     * STATE_DISABLED.
     */
    private fun getViewState(): ViewState {
        return when {
            !isEnabled -> ViewState.STATE_DISABLED
            isSelected -> ViewState.STATE_SELECTED
            else -> ViewState.STATE_UNSELECTED
        }
    }

    fun setText(text: String) {
        textField.text = text
    }

    fun setIconDrawable(drawable: Drawable, width: Int = WRAP_CONTENT, height: Int = WRAP_CONTENT) {
        iconDrawable = drawable
        iconView.setImageDrawable(drawable)
        // The existing layout params are changed in place, so other fields such as the bottom
        // margin set in init are kept.
        val params = iconView.layoutParams
        params.height = height
        params.width = width
        iconView.layoutParams = params
        iconView.requestLayout()
        // Repainting here tints the new drawable for the current state straight away.
        applyColors(getViewState())
    }

    private fun setTintForDrawable(state: ViewState, resource: Drawable?) {
        val id = iconColorStateList[state]
        // A null drawable returns before any tinting is done.
        val drawable = DrawableCompat.wrap(resource ?: return)
        if (id != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, id))
        } else {
            // Clearing the tint list lets the drawable show its own colors when no icon color is
            // set for this state.
            DrawableCompat.setTintList(drawable, null)
        }
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP)
        iconView.setImageDrawable(drawable)
    }

    /**
     * Property initializers above run before this block, so the maps and alpha values already
     * exist when the views are built here.
     */
    init {
        textField = TextViewBuilder.buildCustomTextView(context, null, 2,
            style = R.style.TextStyle_Compact_Heavy, lines = 3)
        iconView = ImageView(context)
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.bottomMargin = iconView.dimensionPixelSize(R.dimen.normal_margin)
        iconView.layoutParams = params
        val textWrapper = RelativeLayout(context)
        // A non-clickable wrapper does not consume touches meant for the card.
        textWrapper.isClickable = false
        textField.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        textField.gravity = Gravity.CENTER_VERTICAL
        textWrapper.addView(textField)
        contentViewLinear(textWrapper, 0)
        startAccessoryView(iconView)
        iconView.visibility = View.GONE
        // With one argument, this calls the inherited View.setBackgroundColor with a color value,
        // not this class's resource-id overload, so no state colors are stored.
        setBackgroundColor(ContextCompat.getColor(context, R.color.fully_transparent))
        outlineSpotShadowColor = ContextCompat.getColor(context, R.color.foreground_secondary)
        outlineAmbientShadowColor = ContextCompat.getColor(context, R.color.foreground_quarternary)
    }
}
