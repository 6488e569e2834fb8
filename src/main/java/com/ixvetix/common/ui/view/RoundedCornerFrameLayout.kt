package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixvetix.common.ui.R

/**
 * A custom FrameLayout that supports rounded corners by clipping its content and providing a matching outline.
 *
 * This layout allows setting rounded corners on specific corners of the view, providing customization for
 * the radius of each corner.
 */
class RoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 0f
    }

    /**
     * This same mutable object is passed to every RoundOutlineProvider, so a provider sees later
     * radius changes too.
     */
    private val corners = Corners(
        DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS,
        DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS
    )
    /**
     * Reused and rebuilt only on size or radius changes, so draw never allocates a path.
     */
    private val path = Path()
    private var rectF = RectF(0f, 0f, 0f, 0f)

    /**
     * The radius of the top-left corner.
     */
    var topLeftCornerRadius: Float
        get() = corners.topLeftCornerRadius
        set(value) {
            // Each radius setter rebuilds the outline and the clip path, then redraws, so the
            // shadow and the clip stay in step.
            corners.topLeftCornerRadius = value
            outlineProvider = RoundOutlineProvider(corners)
            updatePath()
            invalidate()
        }

    /**
     * The radius of the top-right corner.
     */
    var topRightCornerRadius: Float
        get() = corners.topRightCornerRadius
        set(value) {
            corners.topRightCornerRadius = value
            outlineProvider = RoundOutlineProvider(corners)
            updatePath()
            invalidate()
        }

    /**
     * The radius of the bottom-left corner.
     */
    var bottomLeftCornerRadius: Float
        get() = corners.bottomLeftCornerRadius
        set(value) {
            corners.bottomLeftCornerRadius = value
            outlineProvider = RoundOutlineProvider(corners)
            updatePath()
            invalidate()
        }

    /**
     * The radius of the bottom-right corner.
     */
    var bottomRightCornerRadius: Float
        get() = corners.bottomRightCornerRadius
        set(value) {
            corners.bottomRightCornerRadius = value
            outlineProvider = RoundOutlineProvider(corners)
            updatePath()
            invalidate()
        }

    /**
     * corners, path and rectF are declared above, so they already exist when these setters run.
     * rectF is still empty here, so the path has no area until onSizeChanged.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundedCornerFrameLayout, 0, 0
            )
            // getDimension returns pixels, converting dp or sp values from XML.
            topLeftCornerRadius = typedArray.getDimension(
                R.styleable.RoundedCornerFrameLayout_topLeftCornerRadius,
                DEFAULT_CORNER_RADIUS
            )
            topRightCornerRadius = typedArray.getDimension(
                R.styleable.RoundedCornerFrameLayout_topRightCornerRadius,
                DEFAULT_CORNER_RADIUS
            )
            bottomLeftCornerRadius = typedArray.getDimension(
                R.styleable.RoundedCornerFrameLayout_bottomLeftCornerRadius,
                DEFAULT_CORNER_RADIUS
            )
            bottomRightCornerRadius = typedArray.getDimension(
                R.styleable.RoundedCornerFrameLayout_bottomRightCornerRadius,
                DEFAULT_CORNER_RADIUS
            )
            typedArray.recycle()
        }
        // Set again so an outline provider exists even without XML attributes, when all radii stay
        // 0.
        outlineProvider = RoundOutlineProvider(corners)
    }

    override fun onSizeChanged(currentWidth: Int, currentHeight: Int, oldWidth: Int, oldheight: Int) {
        super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldheight)
        // Radii are absolute pixels, so the path must be rebuilt for each new size.
        rectF = RectF(0f, 0f, currentWidth.toFloat(), currentHeight.toFloat())
        updatePath()
    }

    override fun draw(canvas: Canvas) {
        //Clip rounded corners on the canvas
        val save = canvas.save()
        // Clipping in draw covers the view's own background and foreground.
        canvas.clipPath(path)
        super.draw(canvas)
        // Restoring drops the clip so it does not affect drawing outside this view.
        canvas.restoreToCount(save)
    }

    override fun dispatchDraw(canvas: Canvas) {
        //Clip rounded corners on the canvas
        val save = canvas.save()
        // Clipping in dispatchDraw keeps children inside the rounded shape.
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Sets the same radius for both top-left and top-right corners.
     *
     * @param cornerRadius The corner radius for both top corners.
     */
    fun setTopCornerRadius(cornerRadius: Float) {
        // Each setter already rebuilds the path and invalidates.
        topLeftCornerRadius = cornerRadius
        topRightCornerRadius = cornerRadius
        invalidate()
    }

    /**
     * Sets the same radius for both bottom-left and bottom-right corners.
     *
     * @param cornerRadius The corner radius for both bottom corners.
     */
    fun setBottomCornerRadius(cornerRadius: Float) {
        bottomLeftCornerRadius = cornerRadius
        bottomRightCornerRadius = cornerRadius
        invalidate()
    }

    private fun updatePath() {
        path.reset()
        path.addRoundRect(rectF,
            floatArrayOf(
                topLeftCornerRadius, topLeftCornerRadius,
                topRightCornerRadius, topRightCornerRadius,
                bottomRightCornerRadius, bottomRightCornerRadius,
                bottomLeftCornerRadius, bottomLeftCornerRadius
            ),
            Path.Direction.CW
            )
        path.close()
    }
}
