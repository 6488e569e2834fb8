/*
 * Renders an article card: a full-width row with rounded corners, an optional background image
 * cropped to fill it, and a block of text inside. The two public overloads differ only in how the
 * background is given. One takes a drawable resource id that may be null, and the other takes an
 * ImageResource, where None means no image. Both pass the text to the private CardContent with
 * medium padding. CardContent drops an empty title but always shows the label.
 */
package com.ixvetix.irobotui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter

@Composable
fun ArticleCard(
    title: String,
    label: String,
    modifier: Modifier = Modifier,
    @DrawableRes
    backgroundImage: Int? = null,
) {
    // The clip comes first in the chain so the painted background after it is cut to the rounded
    // corners; with no image, then() adds an empty Modifier and the card draws no background of
    // its own.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Radius.small))
            .fillMaxWidth()
            .then(
                if (backgroundImage != null) {
                    Modifier.paint(
                        painter = painterResource(backgroundImage),
                        contentScale = ContentScale.Crop
                    )
                } else Modifier
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        CardContent(
            title = title,
            label = label,
            modifier = Modifier
                .padding(Sizes.Spacing.m)
        )
    }
}

@Composable
fun ArticleCard(
    title: String,
    label: String,
    modifier: Modifier = Modifier,
    background: ImageResource,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Radius.small))
            .fillMaxWidth()
            .then(
                if (background != ImageResource.None) {
                    Modifier.paint(
                        painter = painter(background),
                        contentScale = ContentScale.Crop
                    )
                } else Modifier
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        CardContent(
            title = title,
            label = label,
            modifier = Modifier
                .padding(Sizes.Spacing.m)
        )
    }
}


/**
 * Places the text column at the start of a row and keeps it there with a weighted spacer; the
 * caller's modifier, here the padding, is applied to that row.
 */
@Composable
private fun CardContent(
    title: String,
    label: String,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier.then(modifier),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty title is left out together with its bottom spacing, so the label moves up
            // to the top of the column.
            if (title.isNotEmpty()) {
                StyledText(
                    title,
                    MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(bottom = Sizes.Spacing.s),
                )
            }

            StyledText(
                label,
                MaterialTheme.typography.bodyMedium,
            )
        }
        // Weight 1f gives the spacer all the width the text column does not use, which holds the
        // text against the start edge.
        Spacer(
            Modifier
                .weight(1f)
                .fillMaxHeight()
        )
    }
}

@Preview
@Composable
private fun PreviewSimpleCardContent() {
    // Previews the resource-id overload inside the app theme, with the launcher background
    // drawable as the card image.
    OasisAppTheme {
        Column(modifier = Modifier.padding(8.dp)) {
            ArticleCard(
                title = "Feature one",
                label = "Your plant is about to get thirsty! Make sure to add some water",
                backgroundImage = R.drawable.ic_launcher_background
            )
        }
    }
}
