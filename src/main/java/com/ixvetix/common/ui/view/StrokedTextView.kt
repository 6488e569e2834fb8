/*
 * Draws text with an outline by rendering it twice per frame: first with the paint in stroke style
 * at the stroke color and thickness, then filled in the original text color on top. The stroke
 * color and thickness come from XML attributes or the setters, and each setter requests a redraw.
 * The setTextColor calls inside onDraw can request invalidation, so invalidate is ignored while
 * drawing. forceInvalidate queues one redraw, which runs after a stroked draw completes.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import com.ixvetix.common.ui.R

class StrokedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * A zero thickness means onDraw skips the stroke pass, since it only strokes when the
         * thickness is above zero.
         */
        const val DEFAULT_STROKE_THICKNESS = 0.0f
    }

    /**
     * @return the set color of text stroke.
     */
    var strokeColor: Int = currentTextColor
        set(value) {
            field = value
            invalidate()
        }

    /**
     * True only between the two super.onDraw passes; while it is set, invalidate() returns without
     * doing anything.
     */
    private var isDrawing = false

    /**
     * Set by forceInvalidate and cleared at the end of a stroked onDraw, which then issues a
     * single invalidate.
     */
    private var isShouldInvalidate: Boolean = false

    /**
     * @return the set thickness of text stroke.
     */
    var strokeThickness: Float = DEFAULT_STROKE_THICKNESS
        set(value) {
            field = value
            invalidate()
        }

    init {
        attrs?.let {
            //noinspection Recycle
            val typedArray = context.obtainStyledAttributes(it, R.styleable.StrokedTextView, 0, 0)

            try {
                // Falls back to the text color at inflation, so with no stroke color given the
                // outline matches the fill.
                strokeColor = typedArray.getColor(
                    R.styleable.StrokedTextView_strokeColor,
                    currentTextColor
                )
                strokeThickness =
                    typedArray.getFloat(R.styleable.StrokedTextView_strokeThickness, DEFAULT_STROKE_THICKNESS)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun invalidate() {
        if (isDrawing)
            return

        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val hasStroke = strokeThickness > 0

        if (hasStroke) {
            // Draw the stroke pass first, then the fill pass over it; invalidations are suppressed meanwhile
            isDrawing = true
            val textPaint = paint

            // Saved because the stroke pass overwrites the text color and the fill pass must
            // restore it.
            val textColor = currentTextColor

            textPaint.style = Paint.Style.STROKE

            textPaint.strokeWidth = strokeThickness
            setTextColor(strokeColor)
            super.onDraw(canvas)

            textPaint.style = Paint.Style.FILL
            setTextColor(textColor)
            super.onDraw(canvas)
            isDrawing = false

            if (isShouldInvalidate) {
                isShouldInvalidate = false
                // Called after isDrawing is cleared, so the override does not swallow it.
                invalidate()
            }
        } else
            super.onDraw(canvas)
    }

    fun forceInvalidate() {
        isShouldInvalidate = true
    }
}
