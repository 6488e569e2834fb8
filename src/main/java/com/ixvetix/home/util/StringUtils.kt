/*
 * Fills a format string with arguments and, in most variants, returns a Spannable parsed from
 * HTML. The HTML variants wrap each argument before formatting, in a font color or in bold.
 * Arguments are paired with colors or styles by position through zip, so entries past the end of
 * the shorter list are dropped.
 */
@file:JvmName("StringUtils")

package com.ixvetix.home.util

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import androidx.annotation.StringRes
import com.ixvetix.core.ColorDescriptor

/**
 * Each resource id is resolved with getString before formatting, so two ids fill two %s
 * placeholders in order.
 */
fun Context.formatRes(format: String, @StringRes vararg args: Int): String =
    String.format(
        format, *(args.map(this::getString).toTypedArray())
    )

fun Context.formatResWithColors(
    format: String, strings: ArrayList<String>, colors: ArrayList<String>
): Spannable {

    // An empty color leaves the text as it is; any other color is wrapped in a font tag.
    val arrayString = strings.zip(colors).map { (text, color) ->
        if (android.text.TextUtils.isEmpty(color)) {
            text
        } else {
            val hexColor = ColorUtils.getColorForId(this, color)
            return@map "<font color=\"${hexColor}\">$text</font>"
        }
    }.toTypedArray()

    // The placeholders receive HTML fragments, so tags in the format string and in the arguments
    // are parsed together.
    val formattedText = String.format(format, *arrayString)

    return SpannableString(Html.fromHtml(formattedText))
}

fun Context.formatResWithColorDescriptors(
    format: String,
    strings: ArrayList<String>,
    colorDescriptors: ArrayList<ColorDescriptor>
): Spannable {
    val arrayString = strings.zip(colorDescriptors).map { (text, colorDescriptor) ->
        if (android.text.TextUtils.isEmpty(colorDescriptor.value))
            text
        else {
            // The color attribute gets whatever toString yields for the result of
            // getPlatformColor.
            val hexColor = ColorUtils.getPlatformColor(this, colorDescriptor).toString()
            return@map "<font color=\"${hexColor}\">$text</font>"
        }
    }.toTypedArray()

    val formattedText = String.format(format, *arrayString)

    return SpannableString(Html.fromHtml(formattedText))
}

fun Context.formatStringWithTextStyle(
    format: String, args: ArrayList<String>, textStyles: ArrayList<String>
): Spannable {
    // With no styles the arguments pass through unchanged; otherwise zip drops arguments beyond
    // the number of styles.
    val htmlList = if (textStyles.isEmpty()) {
        args
    } else {
        // Only "BodyHeavy" is made bold; any other style id leaves the text plain.
        args.zip(textStyles).map { (text, textStyle) ->
            if (textStyle == "BodyHeavy") {
                return@map "<b>${text}</b>"
            } else {
                return@map text
            }
        }
    }
    // Add HTML paragraph tags
    val brText = if (format.contains("\n\n")) {
        // Blank lines become paragraph breaks, e.g. "A\n\nB" becomes "<p>A</p><p>B</p>".
        val replacedText = format.replace("\n\n", "</p><p>")
        "<p>${replacedText}</p>"
    } else {
        "<p>${format}</p>"
    }

    // Formatting runs after the paragraph tags are added, so argument text is never split into
    // paragraphs.
    val formattedText = String.format(brText, *htmlList.toTypedArray())

    return SpannableString(Html.fromHtml(formattedText))
}
