/*
 * Parses HTML into styled text and swaps each platform BulletSpan for an ImprovedBulletSpan built
 * from density-scaled sizes. It also maps text style ids to dimension resources.
 */
package com.ixvetix.home.util

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.TypedValue
import com.ixvetix.home.R

object TextUtils {
    fun fromHtml(context: Context, html: String): CharSequence {
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val spannableStringBuilder = SpannableStringBuilder(spanned)
        // All bullet spans are collected before the loop, so spans added inside the loop are not
        // revisited.
        val spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, BulletSpan::class.java)
        for (span in spans) {
            val start = spannableStringBuilder.getSpanStart(span)
            val end = spannableStringBuilder.getSpanEnd(span)

            // The old span is removed first and the new one is set on the same start and end,
            // keeping the bulleted range.
            spannableStringBuilder.removeSpan(span)
            // The 3 and 8 dp values become pixels; at density 2.0 they are 6 and 16.
            spannableStringBuilder.setSpan(
                ImprovedBulletSpan(dip(context, 3), dip(context, 8)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Only one trailing "\n\n" is removed, and only if the text ends with it.
        return spannableStringBuilder.removeSuffix("\n\n")
    }

    private fun dip(context: Context, dipValue: Int): Int {
        val metrics = context.resources.displayMetrics
        // toInt truncates, so 3dp at density 1.5 gives 4.5, stored as 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dipValue.toFloat(),
            metrics
        ).toInt()
    }

    fun getTextSize(context: Context, styleId: String): Float {
        // Any id other than these three throws AssertionError.
        return when (styleId) {
            "Heading2" -> context.resources.getDimension(R.dimen.text_heading2)
            "Body" -> context.resources.getDimension(R.dimen.text_body_size)
            "Meta" -> context.resources.getDimension(R.dimen.text_meta)
            else -> throw AssertionError("Unhandled TextStyleId $styleId")
        }
    }
}
