/*
 * Lays out one fixed-height list row. The start of the row shows one of three layouts, chosen by
 * the ListItemForwardData variant, and each ends in a shared title/subtitle column. The end of the
 * row can hold a forward icon, a menu slot and a free end slot, all placed in the same Box. The
 * bottom divider is drawn behind the content rather than added as a child, so it takes no layout
 * space. ListItemForwardStub repeats the same height and divider rules with animated placeholders,
 * and the preview composes each variant next to a stub.
 */
package com.ixvetix.irobotui.components.lists

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.components.AnimatedStub
import com.ixvetix.irobotui.components.AnimatedStubForContent
import com.ixvetix.irobotui.components.quickstart.QuickStartMode
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.arrowForward
import com.ixvetix.irobotui.elements.icons.vectors.roomBed
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter

/**
 * Default row height in dp. QuickStart rows use the taller value below, so a Default row is 64 dp
 * and a QuickStart row is 80 dp, a difference of 16 dp.
 */
private const val ELEMENT_HEIGHT_DP = 64
private const val ELEMENT_HEIGHT_QS_DP = 80


/**
 * The caller's modifier comes first in the chain, so a height set there fixes the constraints and
 * the inner height(height) is coerced to it; the preview relies on this when it passes 100.dp or
 * 56.dp. The variant composables get a fresh Modifier, so caller padding or size applies to the
 * whole row, not to the text.
 */
@Composable
fun ListItemForward(
    data: ListItemForwardData,
    modifier: Modifier = Modifier,
    bottomDivider: Boolean = false,
    enabled: Boolean = true,
    forwardIcon: ImageResource = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowForward),
    onIconClick: (() -> Unit)? = null,
    forwardMenuSlot: (@Composable () -> Unit)? = null,
    endSlot: (@Composable () -> Unit)? = null,
) {

    // Callbacks and slots are read through State, so the lambdas used below see the values from
    // the latest recomposition.
    val currentOnIconClick by rememberUpdatedState(onIconClick)
    val currentForwardMenuSlot by rememberUpdatedState(forwardMenuSlot)
    val currentEndSlot by rememberUpdatedState(endSlot)

    // Read here because drawBehind is not a composable scope and cannot read CompositionLocals
    // itself.
    val colorPalette = LocalColorScheme.current

    // Only the QuickStart variant gets 80 dp; Default and WithImage both use 64 dp.
    val height = if (data is ListItemForwardData.QuickStart) {
        ELEMENT_HEIGHT_QS_DP.dp
    } else {
        ELEMENT_HEIGHT_DP.dp
    }

    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .drawBehind {
                // The line is centred on the bottom edge at y = size.height, so half of its stroke
                // width falls below the row's bounds.
                if (bottomDivider) {
                    drawLine(
                        color = colorPalette.border.secondary,
                        strokeWidth = Sizes.Border.bold.toPx(),
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height)
                    )
                }
            },
        contentAlignment = Alignment.CenterStart,
    ) {

        // Covers all three variants. The Box places the chosen layout at CenterStart, and the
        // forward icon and end slot are composed over it afterwards.
        when (data) {
            is ListItemForwardData.QuickStart -> {
                ListItemForwardQuickStart(
                    data,
                    enabled = enabled
                )
            }

            is ListItemForwardData.Default -> {
                TitleSubtitle(
                    data.title,
                    data.subtitle,
                    enabled,
                    Modifier
                )
            }

            is ListItemForwardData.WithImage -> {
                ListItemForwardWithImage(
                    data, enabled,
                    Modifier
                )
            }
        }

        //Forward Icon
        if (forwardIcon != ImageResource.None) {
            // Copied into a local val because a delegated property cannot be smart-cast to
            // non-null.
            val iconClick = currentOnIconClick
            // Without a callback the icon gets no clickable modifier at all. With a callback,
            // enabled = false keeps the icon visible but makes the click inert.
            val clickEnabler = if (iconClick != null) Modifier.clickable(
                enabled = enabled,
                onClick = { iconClick() }

            ) else
                Modifier

            // clickable comes before padding, so the touch target includes the xl padding on both
            // sides. The offset then moves the icon right by the same xl that the end padding
            // added, so the icon sits flush with the row's end while the extra clickable width
            // stays on its left.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .then(clickEnabler)
                    .padding(horizontal = Sizes.Spacing.xl)
                    .offset(x = Sizes.Spacing.xl)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {

                Icon(
                    painter = forwardIcon.painter(),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }

            // Composed only when a forward icon is shown. It is a direct child of the outer Box,
            // so its content takes the CenterStart default unless it aligns itself.
            currentForwardMenuSlot?.invoke()

        }

        // Local copy for the same smart-cast reason. The end slot does not depend on forwardIcon;
        // both sit at CenterEnd, so when both are present they overlap and the end slot, composed
        // later, draws on top.
        val endContent = currentEndSlot
        if (endContent != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                endContent()
            }
        }
    }
}

/**
 * Text column shared by every variant. The title colour follows enabled, while the subtitle always
 * uses the secondary content colour whatever enabled is.
 */
@Composable
private fun TitleSubtitle(
    title: StringResource,
    subtitle: StringResource,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The xs gap under the title is added only when both strings are present. If either one is
        // StringResource.None the gap is none, so a lone line carries no extra bottom space.
        val spaceBelow = if (title != StringResource.None && subtitle != StringResource.None) {
            Sizes.Spacing.xs
        } else {
            Sizes.Spacing.none
        }

        StyledText(
            title,
            StyledTypography.Label.l,
            Modifier.padding(bottom = spaceBelow),
            color = if (enabled) {
                LocalColorScheme.current.content.primary
            } else {
                LocalColorScheme.current.content.disabled
            },

            )

        StyledText(
            subtitle,
            StyledTypography.Body.s,
            Modifier,
            color = LocalColorScheme.current.content.secondary
        )
    }
}

/**
 * Adds an optional circular image to the left of the text; when image is ImageResource.None, only
 * the text column is shown.
 */
@Composable
private fun ListItemForwardWithImage(
    image: ListItemForwardData.WithImage,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The Row aligns its children to the Top, but the image overrides this with CenterVertically,
    // so only the text column is top-aligned.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (image.image != ImageResource.None) {

            // padding comes before clip, so the circle is cut from the xxxl square left after the
            // end margin, and the border is drawn inside that square. ContentScale.Inside scales
            // the image down to fit but never up.
            Image(
                painter = image.image.painter(),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = Sizes.Spacing.m)
                    .clip(CircleShape)
                    .size(Sizes.Spacing.xxxl)
                    .border(
                        Sizes.Border.bold,
                        LocalColorScheme.current.border.secondary,
                        CircleShape
                    ),

                contentScale = ContentScale.Inside

            )
        }
        TitleSubtitle(image.title, image.subtitle, enabled)
    }
}

/**
 * Quick-start layout: a QuickStartMode for start.type, an m gap, then the text column, all
 * vertically centred. The mode and the text receive the same enabled flag.
 */
@Composable
private fun ListItemForwardQuickStart(
    start: ListItemForwardData.QuickStart,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        QuickStartMode(
            type = start.type,

            enabled = enabled,
            modifier = Modifier.padding(
                end = Sizes.Spacing.m
            ),
        )

        TitleSubtitle(start.title, start.subtitle, enabled)
    }
}

/**
 * Placeholder row that matches the height and divider of the row it stands in for. isQuickStart
 * picks both the 80 or 64 dp height and the size of the circle.
 */
@Composable
fun ListItemForwardStub(
    modifier: Modifier = Modifier,
    isQuickStart: Boolean = true,
    bottomDivider: Boolean = false,
) {

    val colorPalette = LocalColorScheme.current

    val height = if (isQuickStart) {
        ELEMENT_HEIGHT_QS_DP.dp
    } else {
        ELEMENT_HEIGHT_DP.dp
    }

    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .drawBehind {
                if (bottomDivider) {
                    drawLine(
                        color = colorPalette.border.secondary,
                        strokeWidth = Sizes.Border.bold.toPx(),
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height)
                    )
                }
            },
        contentAlignment = Alignment.CenterStart,
    ) {

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            //round icon
            AnimatedStub(
                modifier = with(Modifier.padding(end = Sizes.Spacing.m)) {
                    // Quick-start stubs get an xxxl circle and other stubs get xl4. The end
                    // padding is applied before size, so it adds m to the circle's footprint.
                    val locSize = if (isQuickStart) {
                        Sizes.Spacing.xxxl

                    } else {
                        Sizes.Spacing.xl4
                    }

                    this.size(locSize)
                },
                shape = CircleShape
            )

            Column(
                modifier = Modifier.padding(end = Sizes.Spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AnimatedStubForContent(false) {
                    // The sample text only gives the placeholder its measured width and line
                    // height; remember keeps the same string across recompositions.
                    val sampleLabel = remember { "mode name" }
                    StyledText(
                        sampleLabel,
                        StyledTypography.Label.l
                    )
                }

                // This xs spacer matches the gap TitleSubtitle adds when both strings are present.
                Spacer(modifier = Modifier.height(Sizes.Spacing.xs))
                AnimatedStubForContent(false) {
                    val sampleBody = remember { "Find anywhere" }
                    StyledText(
                        sampleBody,
                        StyledTypography.Body.s
                    )
                }
            }

        }
    }
}

/**
 * Desktop preview that shows each variant, its stub, and how caller modifiers interact with the
 * row's own height.
 */
@Composable
@Preview(device = Devices.DESKTOP)
private fun ListItemForwardPreview() {

    OasisPreviewTheme {

        Box(
            modifier = Modifier
                .size(800.dp),
            contentAlignment = Alignment.CenterStart
        ) {


            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {

                // Padding comes before height here, so the row is 100 dp tall inside an xl margin.
                // The 100 dp replaces the 80 dp quick-start height.
                ListItemForward(
                    modifier = Modifier
                        .padding(all = Sizes.Spacing.xl)
                        .height(100.dp),
                    data = quickStart(),
                    bottomDivider = true
                )

                ListItemForwardStub(
                    isQuickStart = true,
                    bottomDivider = true
                )

                Spacer(modifier = Modifier.height(100.dp))

                ListItemForward(
                    modifier = Modifier
                        .height(56.dp),
                    data = simpleItemForward()
                )

                // Here padding follows height, so the xl inset is taken out of the 56 dp and the
                // content area shrinks by 2 × xl.
                ListItemForward(
                    modifier = Modifier
                        .height(56.dp)
                        .padding(Sizes.Spacing.xl),
                    data = simpleItemForward()
                )

                Spacer(modifier = Modifier.height(100.dp))

                // No modifier is passed, so this WithImage row keeps its own 64 dp height.
                ListItemForward(
                    data = imageItemForward()
                )

                ListItemForwardStub(
                    isQuickStart = false,
                    bottomDivider = true
                )
            }
        }
    }
}

// Sample rows for the preview above, one per ListItemForwardData variant.
private fun quickStart() = ListItemForwardData.QuickStart(
    StringResource.Value("Quick Start Title"), StringResource.Value("Quick Start Subtitle"), QuickStartType.vacAndMop
)

private fun simpleItemForward() =
    ListItemForwardData.Default(StringResource.Value("Title"), StringResource.Value("Subtitle"))

/**
 * The roomBed vector is not ImageResource.None, so this sample takes the circular-image branch.
 */
private fun imageItemForward() = ListItemForwardData.WithImage(
    StringResource.Value("With Image Title"), StringResource.Value("With Image Subtitle"), ImageResource.Vector(ComposeVectors.Maps.roomBed)
)
