/*
 * Draws a horizontal card, clipped to rounded corners, with an optional bitmap in a fixed 136 dp
 * square on the left and a headline resolved from a StringResource on the right. The headline
 * takes whatever width is left by weight, with equal spacing on both of its sides.
 */
package com.ixvetix.irobotui.components.cards

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

@Composable
fun SpecialOfferCardView(
    image: Bitmap?,
    headlineText: StringResource,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Spacing.S)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box keeps its 136 dp size even when image is null, so the headline stays in the same
        // place.
        Box(
            modifier = Modifier.size(136.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null bitmap draws nothing, and a null contentDescription marks the image as
            // decorative for accessibility services.
            image?.asImageBitmap()?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        Spacer(modifier = Modifier.width(Sizes.Spacing.L))
        // Weight 1f gives the text only the width left after the box and both spacers, so those
        // keep their full sizes.
        StyledText(
            text = text(headlineText),
            textStyle = MaterialTheme.typography.bodySmall,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(Sizes.Spacing.L))
    }
}
