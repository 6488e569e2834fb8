/*
 * Draws three dots across the view's width and lights the next one about every 300 ms by redrawing
 * itself for as long as it is shown.
 */
package com.ixvetix.home.personalproductfeed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixvetix.home.R

/**
 * Three dots in a row, one of them lit in turn while the view is shown: the loading state of the
 * cart badge.
 */
class HorizontalDottedLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.text_secondary) }
    private val litPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.brand_primary) }
    private var litDot = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        // Height follows width: a view 90 px wide asks for 30 px, one step per dot.
        setMeasuredDimension(width, resolveSize(width / 3, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = width / 3f
        // At 90 by 30 px the step is 30, the radius 7.5 and the centres sit at 15, 45 and 75.
        val radius = minOf(step, height.toFloat()) / 4f
        for (dot in 0 until 3) {
            canvas.drawCircle(step * dot + step / 2f, height / 2f, radius, if (dot == litDot) litPaint else dimPaint)
        }
        // Advancing after the draw lights the next dot on the next frame; once hidden, no redraw
        // is posted, so the cycle stops until the view is drawn again.
        if (isShown) {
            litDot = (litDot + 1) % 3
            postInvalidateDelayed(300)
        }
    }
}
