/*
 * Renders a scrollable info panel about carpets: a cropped, rounded illustration, a title, and a
 * description that includes the robot's name, separated by fixed spacers. A preview wraps it in a
 * white, centered box with a sample name.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource

@Composable
fun AboutCarpetsContent(robotName: String) {
    // verticalScroll with rememberScrollState keeps the scroll offset across recompositions and
    // lets the column grow taller than the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding on an empty Spacer sizes it to twice the value in each direction, so this gap is
        // 2 × Sizes.Spacing.m tall.
        Spacer(modifier = Modifier.padding(Sizes.Spacing.m))
        // A null contentDescription marks the image as decorative for accessibility; Crop fills
        // the 190dp-high area, and the clip rounds its corners.
        Image(
            painter = painterResource(R.drawable.contextual_carpets),
            contentDescription = null,
            modifier = Modifier
                .height(190.dp)
                .clip(RoundedCornerShape(Sizes.Radius.round)),
            contentScale = ContentScale.Crop
        )
        // By the same rule, padding(10.dp) gives a 20dp gap, and the 6.dp spacer below gives 12dp.
        Spacer(modifier = Modifier.padding(10.dp))
        StyledText(
            text = StringResource.Id(R.string.map_edit_about_carpets),
            typography = StyledTypography.titleS
        )
        Spacer(modifier = Modifier.padding(6.dp))
        // robotName is passed with the description resource, so the text changes with the name the
        // caller supplies.
        StyledText(
            text = StringResource.Id1(
                R.string.map_edit_about_carpets_description,
                robotName
            ),
            typography = StyledTypography.bodyL
        )
        // This gives 100dp of blank space at the end of the scrolling content.
        Spacer(modifier = Modifier.padding(50.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun AboutCarpetsContentPreview() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White),
    contentAlignment = Alignment.Center
    ) {
        // A fixed sample name fills in the robot name in the description for the preview.
        AboutCarpetsContent("Rosie")
    }
}
