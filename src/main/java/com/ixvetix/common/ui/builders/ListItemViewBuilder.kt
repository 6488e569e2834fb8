package com.ixvetix.common.ui.builders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import java.util.Locale

object ListItemViewBuilder {

    /**
     * Creates a standardized section header text view whose text style and background match the provided theme.
     *
     * @param context -- the Context in which the view exists/was created.
     * @param title -- the String value that will be used for the header text. Note, this string will always
     * be capitalized in the text view hierarchy.
     * @param theme -- the `ListItemTheme` to use for the provided context (light vs. dark mode).
     *
     * @return -- a View of the configured section header.
     */
    fun generateSectionHeaderView(
        context: Context,
        title: String,
        theme: ListItemTheme = ListItemTheme.LIGHT
    ): View {
        // getDimension returns float pixels and toInt truncates them, so 7.75 becomes 7.
        val xsmallMargin = context.resources
            .getDimension(R.dimen.xsmall_margin).toInt()
        val normalMargin = context.resources
            .getDimension(R.dimen.normal_margin).toInt()

        // setup our layout params, text style appearance, and our background color
        val textStyle = when (theme) {
            // Every theme other than LIGHT, which means DARK, falls to the non-Light style and
            // color.
            ListItemTheme.LIGHT -> R.style.TextStyle_Meta_Heavy_Light
            else -> R.style.TextStyle_Meta_Heavy
        }

        val backgroundColor = when (theme) {
            ListItemTheme.LIGHT -> R.color.white_highlighted
            else -> R.color.white_disabled
        }

        // create the CustomTextView as our section header
        val sectionHeader = CustomTextView(context)
        sectionHeader.id = View.generateViewId()
        val textLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The start margin is normal and the top, end and bottom margins are xsmall.
        textLayoutParams.setMargins(normalMargin, xsmallMargin, xsmallMargin, xsmallMargin)
        sectionHeader.layoutParams = textLayoutParams

        sectionHeader.setTextAppearance(context, textStyle)
        // Locale.ROOT keeps uppercasing the same on every device locale. A locale-sensitive call
        // would turn "i" into a dotted capital under a Turkish locale.
        val upperTitle = title.uppercase(Locale.ROOT)
        sectionHeader.text = upperTitle

        // create our RelativeLayout and add the CustomTextView into it as the section header
        val rl = RelativeLayout(context)
        rl.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rl.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        rl.addView(sectionHeader)

        return rl
    }

    /**
     * Generates a generic divider to be used between ListItemView objects in a list.
     *
     * @return The generated View object; the divider itself.
     */
    fun generateListItemDivider(context: Context): View {
        // create a full-width RelativeLayout with the divider's height and color
        val rl = RelativeLayout(context)
        rl.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelOffset(R.dimen.straight_line_height_thick))
        rl.setBackgroundColor(ContextCompat.getColor(context, R.color.accent_quarternary))

        return rl
    }

    /**
     * Generates a standard list item view that may contain the desired start/end image views and a heading
     * and sub-header text objects.
     *
     * @param context -- the Context instance used to create the item view.
     * @param style -- the ListItemStyle to use to represent the ListItemView.
     * @param headingText -- the heading String for the view.
     * @param bodyText -- the sub-header String for the view.
     * @param componentTag -- String value to use as the tag reference for the ListItemView itself.
     * @param showToggle -- indicates if this list item view should use a toggle switch or not; if true, show toggle.
     * @param showSpinner -- indicates if this list item view should use a disclosure spinner; if true, show
     * spinner.
     * @param startImage -- the Drawable to use for the start-side item in the view.
     * @param startImageWidth -- the value to use for the width of the start image; value is in actual pixel
     * measurement; defaults to ViewGroup.LayoutParams.WRAP_CONTENT.
     * @param startImageHeight -- the value to use for the height of the start image; value is in actual pixel
     * measurement; defaults to ViewGroup.LayoutParams.WRAP_CONTENT.
     * @param endImage -- the Drawable to use for the end-side item in the view.
     * @param theme -- the `ListItemTheme` to use for the provided context (light vs. dark mode).
     *
     * @return -- the `SelectableRowComponent` with the configured settings.
     */
    fun generateListItemView(
        context: Context,
        style: ListItemStyle,
        headingText: String? = null,
        bodyText: String? = null,
        componentTag: String? = null,
        showToggle: Boolean = false,
        showSpinner: Boolean = false,
        startImage: Drawable? = null,
        startImageWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        startImageHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        endImage: Drawable? = null,
        theme: ListItemTheme = ListItemTheme.LIGHT
    ): SelectableRowComponent {
        // setup our selectable row component according to the specified params
        val selectableRow = SelectableRowComponent(context)

        // The toggle takes precedence, so when both flags are true no disclosure is shown. When
        // neither is set, the end item style stays at the component default.
        if (showToggle) {
            // end item style 2: toggle switch
            selectableRow.setEndItemStyle(2)
            selectableRow.setSwitchVisible(true)
            // This hides the end image only until an endImage is supplied; the block further down
            // makes it visible again, even next to the toggle.
            selectableRow.setEndImageVisibility(View.GONE)
        } else if (showSpinner) {
            // end item style 0: disclosure
            selectableRow.setEndItemStyle(0)
            selectableRow.setEndImageVisibility(View.VISIBLE)
        }

        selectableRow.setHeadingText(headingText)

        // ONE_LINE sets no body style, so any body text keeps the component default. The else
        // branch covers WITH_PARAGRAPH.
        when (style) {
            ListItemStyle.TWO_LINE -> {
                selectableRow.setHeadingTextStyle(R.style.TextStyle_Meta_Light)
                selectableRow.setBodyTextStyle(
                    when (theme) {
                        ListItemTheme.LIGHT -> R.style.TextStyle_Body_Heavy
                        else -> R.style.TextStyle_Body_Heavy_White
                    }
                )
            }
            ListItemStyle.ONE_LINE -> {
                selectableRow.setHeadingTextStyle(
                    when (theme) {
                        ListItemTheme.LIGHT -> R.style.TextStyle_Heading4
                        else -> R.style.TextStyle_Heading4_White
                    }
                )
            }
            else -> {
                selectableRow.setHeadingTextStyle(
                    when (theme) {
                        ListItemTheme.LIGHT -> R.style.TextStyle_Heading4
                        else -> R.style.TextStyle_Heading4_White
                    }
                )
                selectableRow.setBodyTextStyle(R.style.TextStyle_Compact_Light)
            }
        }

        // A null bodyText leaves the body untouched rather than clearing it.
        if (bodyText != null) {
            // Paragraph rows route body text to the long-body setter. Every other style uses the
            // normal body setter.
            if (style == ListItemStyle.WITH_PARAGRAPH) {
                selectableRow.setLongBodyText(bodyText)
            } else {
                selectableRow.setBodyText(bodyText)
            }
        }

        if (componentTag != null) {
            selectableRow.setComponentTag(componentTag)
        }

        if (startImage != null) {
            selectableRow.setStartImage(startImage)
            selectableRow.setStartImageVisibility(View.VISIBLE)
            // The width and height are raw pixels and are applied only when a start image is
            // given. WRAP_CONTENT is the default for both.
            selectableRow.setStartImageSize(startImageWidth, startImageHeight)
        }

        if (endImage != null) {
            selectableRow.setEndImage(endImage)
            // This overrides the GONE set in the toggle branch.
            selectableRow.setEndImageVisibility(View.VISIBLE)
        }

        return selectableRow
    }

    enum class ListItemStyle {
        ONE_LINE,
        TWO_LINE,
        WITH_PARAGRAPH
    }

    enum class ListItemTheme {
        LIGHT,
        DARK
    }
}
