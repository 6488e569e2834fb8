/*
 * Renders a full-width card for a ClassicRobotItem, showing its name as a title and then a
 * secondary-coloured body line built from a string resource formatted with that same name. The
 * layout nests a clipped, padded Box, a top-aligned Row and two Columns. The only field read from
 * the item is data.name, and the text colour is looked up from LocalColorScheme during
 * composition.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.primeui.modules.myhome.screen.contracts.ClassicRobotItem

@Composable
fun ClassicRobotCard(data: ClassicRobotItem) {
    // The clip comes before the padding, so the rounded shape bounds the padded area as well as
    // the content, and wrapContentHeight lets the card grow with its text.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Sizes.Spacing.S))
            .padding(horizontal = Sizes.Spacing.M, vertical = Sizes.Spacing.L)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Spacer(modifier = Modifier.width(Sizes.Spacing.M))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The bottom padding of Spacing.S separates the title from the body line below it.
                StyledText(
                    text = data.name,
                    style = StyledTypography.titleM,
                    modifier = Modifier.padding(bottom = Sizes.Spacing.S),
                )
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The resource takes data.name as its single format argument, so the name
                    // shown in the title is repeated inside this sentence. For an item named
                    // "Kitchen", the placeholder is filled with "Kitchen".
                    val text = stringResource(R.string.product_is_supported_in_classic_app, data.name)
                    // The colour comes from the current LocalColorScheme, so it follows whichever
                    // scheme is provided higher in the tree.
                    StyledText(
                        text = text,
                        style = StyledTypography.bodyM,
                        color = LocalColorScheme.current.contentSecondary
                    )
                }
            }
        }
    }
}
