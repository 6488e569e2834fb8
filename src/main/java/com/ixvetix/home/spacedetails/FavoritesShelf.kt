/*
 * Draws a fixed-size clickable card with a name and a trailing icon, and previews it. A tap on the
 * card calls onTouch directly. The caller supplies every color and the border. isCreateRoutine
 * changes both the layout and the icon: it pushes the name to the bottom and shows a plus icon
 * instead of an arrow.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * By default the border is 2.dp and isCreateRoutine is false, so a plain card shows the arrow icon
 * with the name at the top.
 */
@Composable
fun FavoritesCardItem(
    modifier: Modifier = Modifier,
    favoritesName: String,
    onTouch: () -> Unit,
    backgroundColor: Color,
    borderStroke: Dp = 2.dp,
    borderColor: Color,
    textColor: Color,
    iconColor: Color,
    isCreateRoutine: Boolean = false,
) {

    // The fixed 134 by 156 dp size is added after the caller's modifier. The card's content color
    // is textColor, so the Text inherits it without its own color argument.
    Card(
        onClick = onTouch,
        modifier = modifier
            .height(134.dp)
            .width(156.dp),
        shape = RoundedCornerShape(Sizes.Radius.round),
        colors = CardDefaults.cardColors(backgroundColor, textColor),
        elevation = CardDefaults.cardElevation(2.dp),
        border = BorderStroke(borderStroke, borderColor),
    ) {
        // The row uses the card's rounded shape and 12.dp padding on each side. SpaceBetween keeps
        // the text column at the start and the icon at the end.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(Sizes.Radius.round))
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the column all the width the 14.dp icon leaves free, so long names
            // are cut short instead of pushing the icon out.
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (isCreateRoutine) {
                    // In a full-height column, the weighted spacer takes all the spare height and
                    // pushes the name to the bottom edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
                // With softWrap false, the text breaks only at explicit newlines and ends with an
                // ellipsis if it overflows. maxLines = 2 therefore matters only for names that
                // contain a newline.
                Text(
                    text = favoritesName,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
            }
            // The icon sits at the bottom of the row even though the row aligns to the top. Its
            // null contentDescription leaves it unlabeled for accessibility.
            Icon(
                painter = painterResource(id = if (isCreateRoutine) R.drawable.ic_plus_tiny_white else R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .align(Alignment.Bottom),
                tint = iconColor

            )
        }
    }
}

/**
 * Shows the default card, with the arrow icon, inside the app theme.
 */
@Preview
@Composable
fun FavoritesCardItemPreview() {
    OasisAppTheme {
        FavoritesCardItem(
            favoritesName = "Live Room",
            backgroundColor = Color.Black,
            borderStroke = 2.dp,
            borderColor = Color.Black,
            textColor = Color.White,
            iconColor = Color.White,
            onTouch = {}
        )
    }
}
