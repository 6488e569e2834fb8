/*
 * Draws a one-line page header: a full-width, pill-shaped bar with a centered title and optional
 * leading and trailing slots. PageNavBackButton and CloseIcon are ready-made slot contents, each a
 * clickable icon sized to match the slot. PreviewPageNav puts all three together inside the app
 * theme. Each PageNav render writes a debug log entry tagged with LOG_TAG.
 */
package com.ixvetix.irobotui.components.navigation

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.arrowBack
import com.ixvetix.irobotui.elements.icons.vectors.closeX
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.irobotui.testId

/**
 * The title is both shown and put into the test id, so two bars with the same title get the same
 * id. The slots receive a BoxScope, so their content can align itself inside its slot.
 */
@Composable
fun PageNav(
    title: StringResource,
    modifier: Modifier = Modifier,
    leadingButton: (@Composable BoxScope.() -> Unit)? = null,
    trailingButton: (@Composable BoxScope.() -> Unit)? = null,
    drawBackground: Boolean = true,
    customBgColor: Color? = null,
) {
    // This runs on every recomposition, not only the first render.
    Log.d(LOG_TAG, "Rendering PageNav $title")

    // The background comes before the horizontal padding, so the fill spans the full width and the
    // padding only insets the children. When drawBackground is false, customBgColor is ignored.
    Box(
        modifier = modifier
            .testId("PageNav:${title}")
            .fillMaxWidth()
            .height(Sizes.Spacing.xxl)
            .then(
                if (drawBackground)
                    Modifier.background(
                        customBgColor ?: LocalColorScheme.current.contentOnDark,
                        shape = CircleShape
                    )
                else
                    Modifier
            )
            .padding(horizontal = Sizes.Spacing.m)
    ) {
        // run makes the slot lambda the receiver, so this passes it as the content of a Box pinned
        // to the start edge. A null slot draws nothing.
        leadingButton?.run {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(Sizes.Spacing.l),
                content = this
            )
        }

        // The side padding is applied whether or not a slot is present, so the title stays
        // centered in the bar. A long title is cut to one line with an ellipsis instead of growing
        // the bar.
        StyledText(
            text = title.text(),
            textStyle = StyledTypography.labelL,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = Sizes.Spacing.xl),
            color = LocalColorScheme.current.contentSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // Mirrors the leading slot at the end edge, with the same size.
        trailingButton?.run {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(Sizes.Spacing.l),
                content = this
            )
        }
    }
}

/**
 * remember keeps one interaction source across recompositions. The unbounded ripple uses the icon
 * size as its radius.
 */
@Composable
fun PageNavBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowBack).painter(),
        contentDescription = "",
        modifier = modifier
            .size(Sizes.Spacing.l)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = Sizes.Spacing.l),
                onClick = onClick
            )
    )
}

/**
 * Unlike the back button, this uses Icon, which tints the vector by default, and gives it a
 * localized content description.
 */
@Composable
fun CloseIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Icon(
        painter = ImageResource.Vector(ComposeVectors.GeneralIcons.closeX).painter(),
        contentDescription = StringResource.Id(R.string.close).text(),
        modifier = modifier
            .size(Sizes.Spacing.l)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = Sizes.Spacing.l),
                onClick = onClick
            )
    )
}

/**
 * Fills both slots with no-op click handlers.
 */
@Composable
fun PreviewPageNav() {
    OasisAppTheme {
        PageNav(
            title = StringResource.Id(R.string.close),
            leadingButton = { PageNavBackButton(onClick = {}) },
            trailingButton = { CloseIcon(onClick = {}) }
        )
    }
}

/**
 * Tag for the render log in PageNav.
 */
private const val LOG_TAG = "PageNav"
