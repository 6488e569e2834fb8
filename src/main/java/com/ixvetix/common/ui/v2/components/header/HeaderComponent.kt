/*
 * Draws a 64dp-high, full-width header bar from one HeaderData value: a Surface in its background
 * color holds a Box where the start icon, the centered title and the end icon are each drawn only
 * when their field is non-null. Both icons are built the same way, each clickable and tinted
 * accentSecondary when no tint is set. The title's side padding depends on whether any icon is
 * present, so it reads both image fields as well as its own text.
 */
package com.ixvetix.common.ui.v2.components.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.common.ui.v2.theme.IRobotType

/**
 * Header component with background color, optional title text and optional start and/or end image data
 */
@Composable
fun HeaderComponent(headerData: HeaderData) {
    Surface(color = headerData.backgroundColor) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            propagateMinConstraints = false,
            contentAlignment = Alignment.TopStart
        ) {
            // The start icon sits at CenterStart; since clickable comes before padding in the
            // chain, the padded area is part of the tap target, and a null onClick makes the tap
            // do nothing.
            headerData.startImageData?.let {
                Icon(
                    painter = painterResource(id = it.resId),
                    contentDescription = it.contentDescription,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable { it.onClick?.invoke() }
                        .padding(start = 20.dp, top = 20.dp, end = 12.dp, bottom = 20.dp),
                    tint = it.tint ?: IRobotColor.accentSecondary
                )
            }
            // Padding stays equal on both sides, so with only a start icon the end side still gets
            // 52dp and the title stays centered in the bar; with no icons both sides drop to 20dp.
            headerData.text?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = if (headerData.startImageData != null || headerData.endImageData != null) 52.dp else 20.dp,
                            end = if (headerData.startImageData != null || headerData.endImageData != null) 52.dp else 20.dp),
                    color = IRobotColor.textDark,
                    textAlign = TextAlign.Center,
                    style = IRobotType.heading3
                )
            }
            // Mirrors the start icon at CenterEnd, with the wider 12dp and 20dp gaps swapped so
            // the 20dp gap faces the bar's edge.
            headerData.endImageData?.let {
                Icon(
                    painter = painterResource(id = it.resId),
                    contentDescription = it.contentDescription,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clickable { it.onClick?.invoke() }
                        .padding(start = 12.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
                    tint = it.tint ?: IRobotColor.accentSecondary
                )
            }
        }
    }
}

/**
 * Each preview fills a different set of the optional fields; every icon uses an empty content
 * description.
 */
@Preview
@Composable
private fun PreviewHeaderComponentTitleStartEnd() {
    HeaderComponent(
        headerData = HeaderData(
            text = "Page Title",
            startImageData = ImageData(resId = R.drawable.ic_arrow_back, contentDescription = ""),
            endImageData = ImageData(resId = R.drawable.ic_learn_more, contentDescription = "")
        )
    )
}

@Preview
@Composable
private fun PreviewHeaderComponentTitleStart() {
    HeaderComponent(
        headerData = HeaderData(
            text = "Page Title",
            startImageData = ImageData(resId = R.drawable.ic_arrow_back, contentDescription = ""),
        )
    )
}

@Preview
@Composable
private fun PreviewHeaderComponentStart() {
    HeaderComponent(
        headerData = HeaderData(
            startImageData = ImageData(resId = R.drawable.ic_arrow_back, contentDescription = ""),
        )
    )
}

@Preview
@Composable
private fun PreviewHeaderComponentEmpty() {
    // Uses HeaderData's default values for every field.
    HeaderComponent(headerData = HeaderData())
}
