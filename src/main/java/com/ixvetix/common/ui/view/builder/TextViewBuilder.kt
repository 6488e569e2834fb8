package com.ixvetix.common.ui.view.builder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView

/**
 * Creates `TextView` with required parameters.
 */
object TextViewBuilder {

    /**
     * Generates a new [CustomTextView] object.
     * By default, the text is displayed in a single line
     *
     * @param context the current context for the view.
     * @param textColor color resource of the text. If null, the default text color is used
     * @param style reference to a style resource defining the basic textViewStyle characteristics in the view
     * @param alignment is text alignment.
     */
    fun buildCustomTextView(
        context: Context,
        @ColorRes textColor: Int? = null,
        alignment: Int? = null,
        @StyleRes style: Int? = null,
        lines: Int = 1,
        minimumLines: Int = 1,
        customGravity: Int? = null
    ) = CustomTextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        maxLines = lines
        minLines = minimumLines

        // Text beyond maxLines is cut off with an ellipsis at the end rather than wrapping
        // further.
        ellipsize = TextUtils.TruncateAt.END
        isClickable = false

        // The style is applied before textColor, so an explicit textColor overrides the style's
        // color.
        style?.let { setTextAppearance(context, it) }
        alignment?.let { setTextAlignment(it) }
        customGravity?.let { gravity = it }
        textColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
        // This view is hidden from accessibility services, so the surrounding view must supply any
        // spoken description.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * minimumLines is not forwarded, so the text view keeps minLines of 1.
     */
    fun buildCustomTextViewWithAutoSizeText(
        context: Context,
        @ColorRes colorText: Int? = null,
        @DimenRes heightTextView: Int,
        @DimenRes autoSizeMinTextSize: Int,
        @DimenRes autoSizeMaxTextSize: Int,
        @DimenRes autoSizeStepGranularity: Int,
        alignment: Int? = null,
        @StyleRes style: Int? = null,
        lines: Int = 1,
        unit: Int = 0
    ) = buildCustomTextView(context, colorText, alignment, style, lines).apply {

        val minTextSize = dimensionPixelSize(autoSizeMinTextSize)
        val maxTextSize = dimensionPixelSize(autoSizeMaxTextSize)
        val stepSize = dimensionPixelSize(autoSizeStepGranularity)
        val textViewHeight = dimensionPixelSize(heightTextView)
        // The sizes are already in pixels; the default unit 0 equals TypedValue.COMPLEX_UNIT_PX.
        setAutoSizeTextTypeUniformWithConfiguration(
            minTextSize,
            maxTextSize,
            stepSize,
            unit
        )
       // This replaces the WRAP_CONTENT params from buildCustomTextView with full width and a
       // fixed height, because autosizing does not work with wrap_content.
       layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            textViewHeight
        )

    }
}
