package com.ixvetix.common.ui.view.cards

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimension
import com.ixvetix.common.ui.utils.dimensionPixelSize

/**
 * A base container component wrapping a [CardView]
 */
open class BaseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object Const {
        const val CARD_ELEVATION = 5f
        const val CARD_STROKE_WIDTH = 2f
    }

    val shadowBorderShape: MaterialShapeDrawable
    val defaultOutlineProvider: ViewOutlineProvider
    /**
     * Property initialisers run in declaration order before the init block, so contentView exists
     * when buildBaseCardView runs.
     */
    protected val contentView = CardView(context)

    /**
     * this method is responsible to build the new BaseCardView component
     *
     * @return Unit but the cardView will be correctly initialize
     */
    private fun buildBaseCardView() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The transparent frame background leaves only the inner card's background visible.
        setBackground(PaintDrawable(ContextCompat.getColor(context, R.color.fully_transparent)))

        contentView.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Adding, removing or hiding children inside the card is animated.
            layoutTransition = LayoutTransition()
            preventCornerOverlap = true
            isClickable = true
            isFocusable = true
        }
        addView(contentView)
    }

    /**
     * this method is responsible to disable or enable
     * the card view child
     */
    fun enableSubView(enable: Boolean) {
        // Only the inner card changes state; this frame keeps its own enabled flag.
        contentView.isEnabled = enable
    }

    /**
     * this method set the card view size
     *
     * @param width: Int
     * @param height: Int
     * @return CardView
     */
    fun setCardSize(width: Int, height: Int): CardView {
        // This replaces the whole FrameLayout.LayoutParams, dropping any margins or gravity set
        // earlier.
        contentView.layoutParams = LayoutParams(width, height)
        return contentView
    }

    /**
     * set the card view width
     *
     * @param width: Int
     * @return CardView
     */
    fun setCardWidth(width: Int): CardView {
        // The height is the last laid-out height, which is 0 before the first layout, not
        // WRAP_CONTENT.
        contentView.layoutParams = LayoutParams(width, contentView.height)
        return contentView
    }

    /**
     * get measured width from the current card view
     *
     * @return Int
     */
    fun measuredWidth() = contentView.measuredWidth


    // region Override fields & methods

    /**
     * set on click listener to the current card view
     * this method will perform a click action in the card view
     *
     * @param listener the click listener
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes to the inner card, not this frame. Any later listener set on
        // contentView replaces it.
        contentView.setOnClickListener(listener)
    }

    /**
     * this method set card view background color using the setBackgroundColorWithDash method,
     * this method will be able to draw a card with an inner dash
     *
     * @param color: Int
     */
    override fun setBackgroundColor(color: Int) {
        // The color lands on the inner card as a rounded drawable with no dash, not on this frame.
        setBackgroundColorWithDash(color)
    }

    /**
     * this method set card view clickable by passing the parameter clickable
     * to both this view and the card view
     *
     * @param clickable: Boolean
     */
    override fun setClickable(clickable: Boolean) {
        // This keeps the frame and the inner card in the same clickable state.
        super.setClickable(clickable)
        contentView.isClickable = clickable
    }

    //endregion

    //region Public fields & methods

    /**
     * Allows to set the background color of the CardView with an optional inner dash; the dash
     * width, gap and thickness are taken from dimension resources
     *
     * @param backgroundColor The color of the card background.
     * @param dashColor The color of the inner card dash. If null, no dash is drawn.
     */
    fun setBackgroundColorWithDash(
        @ColorInt backgroundColor: Int,
        @ColorInt dashColor: Int? = null
    ) {
        val drawable = GradientDrawable().apply {
            setCornerRadius(contentView.dimension(R.dimen.base_card_view_radius))
            setColor(backgroundColor)
            dashColor?.let {
                val dashWidth = contentView.dimension(R.dimen.base_empty_card_view_dash_width)
                val dashGap = contentView.dimension(R.dimen.base_empty_card_view_dash_gap)
                setStroke(
                    contentView.dimensionPixelSize(R.dimen.base_empty_card_view_dash_thickness),
                    it, dashWidth, dashGap
                )
            }
        }
        // This replaces the card's previous background, including any earlier dash.
        contentView.background = drawable
    }

    fun setAccessibilityText(accessibilityText: String) {
        contentView.contentDescription = accessibilityText
    }

    //endregion

    //region init

    init {
        // The same radius resource is used by the background drawable and the outline, so border,
        // fill and clip line up.
        shadowBorderShape = MaterialShapeDrawable(
            ShapeAppearanceModel().toBuilder()
                .setAllCorners(
                    CornerFamily.ROUNDED,
                    dimension(R.dimen.base_card_view_radius)
                )
                .build()
        ).apply {
            setStrokeColor(ColorStateList.valueOf((resources.getColor(R.color.prime_border_disabled))))
            strokeWidth = CARD_STROKE_WIDTH
            fillColor = ColorStateList.valueOf(resources.getColor(R.color.fully_transparent))
        }

        defaultOutlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                with(outline) {
                    // The view's size is read on each call, so the outline follows resizes and
                    // covers the whole view.
                    setRoundRect(
                        0, 0,
                        view.width, view.height,
                        dimension(R.dimen.base_card_view_radius)
                    )
                }
            }
        }

        // This must stay after the shape and outline setup; it only touches contentView and this
        // frame.
        buildBaseCardView()
    }

    //endregion
}
