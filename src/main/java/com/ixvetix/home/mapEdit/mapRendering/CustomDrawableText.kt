/*
 * Draws a text label inside a filled, bordered rounded rectangle as an Android Drawable. The init
 * block builds the three paints and then calls measure, which sizes the text from textStyle and
 * stores the padded intrinsic width and height. draw centers the shape and the text on whatever
 * bounds the drawable receives. Every dp value is turned into pixels with the density field.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.LegacyFont
import com.ixvetix.irobotui.ui.theme.labelExtraSmall
import com.ixvetix.primemodels.common.primelogger

class CustomDrawableText(
    text: String,
    private val textColor: Int = Color.BLACK,
    private val backgroundColor: Int = Color.parseColor("#ffffffff"),
    private val borderColor: Int = Color.parseColor("#ffcccccc"),
    private val textStyle: TextStyle = labelExtraSmall,
    // Optional: when non-null, the pill's corner radius is fixed at this many dp instead
    // of being pill-shaped (height/2).
    private val fixedCornerRadius: Dp? = null
) : Drawable() {

    private var text: String = text
    private val typeFace: Typeface
    private val textBounds: Rect = Rect()
    /**
     * This is read once from the system display metrics. Setting it later does not re-measure,
     * because measure runs only from init. A new value changes only the fixed corner radius that
     * draw converts.
     */
    var density = Resources.getSystem().displayMetrics.density
    private var mIntrinsicWidth = 0
    private var mIntrinsicHeight = 0
    private val backgroundPaint: Paint
    private val borderPaint: Paint
    private var horizontalPadding = 0f
    private var verticalPadding = 0f
    private val textPaint: Paint

    // Text is drawn in a bold LegacyFont typeface.
    init {
        val baseTypeface = LegacyFont.font
        // The label is still built with whatever LegacyFont.font returns; only a warning is
        // logged.
        if (!LegacyFont.initialized) {
            primelogger?.w("CustomDrawableText", "LegacyFont.init() was NOT called before creating label – using fallback")
        }
        typeFace = Typeface.create(baseTypeface, android.graphics.Typeface.BOLD)
        backgroundPaint = Paint().apply {
            style = Paint.Style.FILL
            color = backgroundColor
            isAntiAlias = true
        }
        borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = dpToPx(Sizes.Border.subtle.value)
            isAntiAlias = true
        }
        horizontalPadding = dpToPx(Sizes.Spacing.s.value)
        verticalPadding = dpToPx(Sizes.Spacing.xs.value)
        textPaint = Paint().apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            color = textColor
            // This first size comes from labelExtraSmall, but measure replaces it with the size
            // from textStyle.
            textSize = dpToPx(labelExtraSmall.fontSize.value)
            isAntiAlias = true
        }
        measure()
    }

    /**
     * Padding and intrinsic size come from the glyph bounds of the current text, not from font
     * metrics, so different strings give different heights.
     */
    private fun measure() {
        horizontalPadding = dpToPx(Sizes.Spacing.s.value)
        textPaint.typeface = typeFace
        textPaint.textSize = dpToPx(textStyle.fontSize.value)
        val textLineHeight = dpToPx(textStyle.lineHeight.value)
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // Each side gets the base spacing, plus half the gap between the style's line height and
        // the real glyph height, minus 2 px. For example, with 8 px spacing, a 32 px line height
        // and 20 px glyph bounds, this gives 8 + 6 − 2 = 12 px.
        verticalPadding = dpToPx(Sizes.Spacing.xs.value) + (textLineHeight - textBounds.height()) / 2f - 2f
        // The padding is truncated to whole pixels here, while draw uses the float padding. A
        // padding of 12.5 px therefore adds 24 px to the intrinsic size but 25 px to the drawn
        // shape.
        mIntrinsicWidth = textBounds.width() + horizontalPadding.toInt() * 2
        mIntrinsicHeight = textBounds.height() + verticalPadding.toInt() * 2
    }

    private fun dpToPx(dp: Float): Float {
        return (dp * density)
    }

    override fun getIntrinsicHeight(): Int = mIntrinsicHeight

    override fun getIntrinsicWidth(): Int = mIntrinsicWidth

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val centerX = bounds.centerX().toFloat()
        val centerY = bounds.centerY().toFloat()
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        val paddingX = horizontalPadding
        val paddingY = verticalPadding
        val left = centerX - textWidth / 2 - paddingX
        val top = centerY - textHeight / 2 - paddingY
        val right = centerX + textWidth / 2 + paddingX
        val bottom = centerY + textHeight / 2 + paddingY

        val rect = RectF(left, top, right, bottom)
        // Without a fixed radius, half the rect height makes both ends fully round.
        val radius = fixedCornerRadius?.let { dpToPx(it.value) } ?: (rect.height() / 2)

        // Pill background
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)

        // Pill border
        canvas.drawRoundRect(rect, radius, radius, borderPaint)
        // Text — baseline offset so the measured text bounds end at the bottom edge of the centered text bounds
        canvas.drawText(text, centerX, centerY + textHeight / 2 - textBounds.bottom, textPaint)
    }

    /**
     * One alpha is set on all three paints, replacing the alpha given in the constructor colors.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        borderPaint.alpha = alpha
        textPaint.alpha = alpha

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reports TRANSLUCENT because the rounded corners leave transparent pixels inside the bounds.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

private const val DRAW_HELPERS = false
