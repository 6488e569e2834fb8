/*
 * Renders a vertical card made of a rounded, cropped banner image, a title and a body paragraph,
 * stacked from the top and aligned to the start edge. The caller gives drawable and string
 * resource ids for the three parts, plus an asset name that goes along with the body text
 * resource. A private preview draws the card inside the preview theme with sample resources.
 */
package com.ixvetix.primeui.modules.mapedit.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

/**
 * The caller's modifier applies only to the outer Column, while each child builds its own modifier
 * from a fresh Modifier.
 */
@Composable
fun MapEditAboutView(
    assetName: String,
    @DrawableRes imageResource: Int,
    @StringRes titleResource: Int,
    @StringRes textResource: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null contentDescription, accessibility services treat the image as decorative.
        // Crop scales it to fill the full width and the fixed 186 dp height, trimming any overflow
        // instead of letterboxing it. The clip then rounds the corners of that sized box.
        Image(
            painter = painterResource(id = imageResource),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(186.dp)
                .clip(RoundedCornerShape(Sizes.Radius.XRound)),
            contentScale = ContentScale.Crop
        )
        // The medium gap sits between the image and the title, and a smaller one sits between the
        // title and the body.
        Spacer(modifier = Modifier.height(Sizes.Spacing.M))
        StyledText(
            StringResource.Id(titleResource),
            StyledTypography.titleS
        )
        Spacer(modifier = Modifier.height(Sizes.Spacing.S))
        // Unlike the title, the body resource is passed together with assetName.
        StyledText(
            StringResource.Id1(textResource, assetName),
            StyledTypography.bodyL
        )
    }
}

@Preview
@Composable
private fun MapEditAboutPreview() {
    OasisPreviewTheme {
        // Padding goes in through the modifier, so it wraps the whole Column.
        MapEditAboutView(
            assetName = "RoboCop",
            imageResource = R.drawable.map_review_xl_card,
            titleResource = R.string.about_furniture_in_routines,
            textResource = R.string.about_furniture_in_routines_description,
            modifier = Modifier.padding(Sizes.Spacing.L),
        )
    }
}
