/*
 * Draws the header strip at the top of a bottom sheet, with an optional grabber drawn above it.
 * The public composable stacks the grabber over a full-width Box and picks one of four private
 * BoxScope layouts from the variant's type. Three of those layouts reuse a shared title and
 * subtitle column that skips any text equal to StringResource.None. Tap targets are separate boxes
 * or rows aligned to a corner of the same Box, so they lie over the text instead of beside it.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant.Back
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant.Default
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant.QuickStart
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant.RoutineBuilder
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.arrowBack
import com.ixvetix.irobotui.elements.icons.vectors.arrowForward
import com.ixvetix.irobotui.elements.icons.vectors.closeX
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

@Composable
fun BottomSheetTopper(title: StringResource, subtitle: StringResource, variant: BottomSheetTopperVariant,
                      modifier: Modifier = Modifier, grabber: @Composable (()->Unit)? = null) {

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
        // A null grabber draws nothing, so the header starts at the top of the column.
        grabber?.invoke()

        // IntrinsicSize.Max gives the Box a fixed height taken from its tallest child. Children
        // that use fillMaxHeight, such as the tap boxes and the builder button row, then stretch
        // to the height of the title block rather than to open constraints.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max), contentAlignment = Alignment.TopStart){
            // Only RoutineBuilder ignores the subtitle.
            when(variant){
                is RoutineBuilder -> BottomSheetContentRoutineBuilder(title, variant)
                is Back -> BottomSheetContentBack(title, subtitle, variant)
                is QuickStart -> BottomSheetContentQuickStart(title, subtitle, variant)
                is Default -> BottomSheetContentDefault(title, subtitle, variant)
            }
        }
    }
}

@Composable
private fun BoxScope.BottomSheetContentQuickStart(title: StringResource, subtitle: StringResource, start: QuickStart){
    // The title is held to 70% of the width, leaving the right side for the see-all row that is
    // aligned to TopEnd in the same Box.
    BottomSheetTitleSubtitle(title, subtitle, Modifier.fillMaxWidth(0.7f))

    // The text and the arrow form one click target that calls seeAllClick. Because the ripple is
    // unbounded, it can draw past the row's edges.
    Row(modifier = Modifier
        .align(Alignment.TopEnd)
        .clickable(interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            onClick = start.seeAllClick), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
        StyledText(text = start.seeAllText.text(), textStyle = StyledTypography.bodyM, modifier = Modifier.padding(horizontal = Sizes.Spacing.xs), color = LocalColorScheme.current.content.secondary, maxLines = 2)
        Icon(painter = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowForward).painter(), contentDescription = null, modifier = Modifier.size(Sizes.Spacing.l), tint = LocalColorScheme.current.content.secondary)
    }
}

@Composable
private fun BoxScope.BottomSheetContentDefault(title: StringResource, subtitle: StringResource, default: Default){
    BottomSheetTitleSubtitle(title, subtitle)
    if(default.closeClick != null){
        // The icon itself takes no clicks. The empty Box composed after it sits on top and handles
        // taps.
        Icon(painter = ImageResource.Vector(ComposeVectors.GeneralIcons.closeX).painter(), contentDescription = null, modifier = Modifier
            .align(Alignment.TopEnd)
            .size(Sizes.Spacing.l))

        // Composed after the icon, this box lies above it. It is xl5 wide and as tall as the whole
        // header, so the tap area is larger than the l-sized icon. When closeClick is null,
        // neither the icon nor this box is drawn.
        Box(modifier = Modifier
            .align(Alignment.TopEnd)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = default.closeClick
            )
            .width(Sizes.Spacing.xl5)
            .fillMaxHeight())
    }
}

@Composable
private fun BoxScope.BottomSheetContentBack(title: StringResource, subtitle: StringResource, back: Back) {
    // The back arrow and the title share one row, so the title starts after the arrow plus an s
    // gap.
    Row(modifier = Modifier.align(Alignment.TopStart), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Icon(
            painter = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowBack).painter(),
            contentDescription = null,
            modifier = Modifier.size(Sizes.Spacing.l)
        )
        BottomSheetTitleSubtitle(title, subtitle, Modifier.padding(start = Sizes.Spacing.s))
    }
    // The semantics block is not composable, so the label is resolved through the context
    val context = LocalContext.current
    // This uses the same overlay pattern as the close button: a transparent box xl5 wide and full
    // height, covering the arrow and the start of the title. Screen readers read it with the close
    // string, not a back label.
    Box(
        modifier = Modifier
            .align(Alignment.TopStart)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = back.onBackClick
            )
            .width(Sizes.Spacing.xl5)
            .fillMaxHeight()
            .semantics(mergeDescendants = false) { contentDescription = StringResource.Id(R.string.close).text(context) })
}

@Composable
private fun BottomSheetTitleSubtitle(title: StringResource, subtitle: StringResource, modifier: Modifier = Modifier){
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A title shown alone gets no bottom padding. The xs gap is added only when a subtitle
        // follows it.
        if(title != StringResource.None) {
            StyledText(
                text = title.text(),
                textStyle = StyledTypography.titleS,
                modifier = if(subtitle == StringResource.None) Modifier else Modifier.padding(bottom = Sizes.Spacing.xs),
                color = LocalColorScheme.current.content.primary,
                maxLines = 2
            )
        }

        // Both lines are capped at two lines, so long text cannot stretch the header's intrinsic
        // height without limit.
        if(subtitle != StringResource.None) {
            StyledText(
                text = subtitle.text(),
                textStyle = StyledTypography.bodyM,
                color = LocalColorScheme.current.content.secondary,
                maxLines = 2
            )
        }
    }
}

@Composable
private fun BoxScope.BottomSheetContentRoutineBuilder(title: StringResource, builder: RoutineBuilder){
    // The builder's buttons sit centred vertically at the start, spaced by m. Each button gets a
    // fresh Modifier, so it sizes itself.
    Row(modifier = Modifier
        .align(Alignment.CenterStart)
        .fillMaxHeight(), horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.m), verticalAlignment = Alignment.CenterVertically){
            builder.buttons.forEach {
                it.content(Modifier)
            }
         }

    // The title here is aligned to CenterEnd in the secondary colour, unlike the primary-coloured
    // title in the other variants. No maxLines is set on it.
    if(title != StringResource.None) {
        StyledText(
            text = title.text(),
            textStyle = StyledTypography.titleS,
            modifier = Modifier.align(Alignment.CenterEnd),
            color = LocalColorScheme.current.content.secondary
        )
    }
}

@Preview
@Composable
private fun Preview(){
    OasisPreviewTheme {
        // The preview puts the Back variant inside a column of fixed xl2 height, which bounds the
        // header.
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(Sizes.Spacing.xl2)) {
            BottomSheetTopper(StringResource.Raw("Int title"), subtitle = StringResource.Raw("Subtitile"), modifier = Modifier.padding(vertical = Sizes.Spacing.xs), variant = BottomSheetTopperVariant.Back(onBackClick = {}))
        }
    }
}
