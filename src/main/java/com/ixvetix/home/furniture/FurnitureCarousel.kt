/*
 * Shows a horizontal, scrollable row of furniture cards, each with a picture above a centered
 * title, and passes the tapped furniture to the caller through onSelect. The incoming list is
 * first turned into card data by loading each item's picker image and title from dynamic
 * resources, and that result is cached for the current list and context. The caller's modifier is
 * applied to the lazy row, while the outer column fills the width with a white surface background.
 */
package com.ixvetix.home.furniture

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.bridge.MFFurniture
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.appTypography

/**
 * Card width in dp; each card's column is fixed to this width, so images and titles wrap within
 * it.
 */
private const val itemSize = 120

// Furniture without a picker image is left out of the carousel.
private fun List<MFFurniture>.toFurnitureCardData(context: Context) =
    mapNotNull { furniture ->
        DynamicResourcesUtils.getImage(context, furniture.pickerImageId)?.let { bitmap ->
            FurnitureCardData(
                furniture = furniture,
                title = DynamicResourcesUtils.getString(context, furniture.titleId, "") ?: "",
                image = bitmap.asImageBitmap(),
            )
        }
    }

@Composable
fun FurnitureCarousel(
    furniture: List<MFFurniture>,
    modifier: Modifier = Modifier,
    onSelect: (MFFurniture) -> Unit,
) {
    // The context is also a remember key, so a new context reloads the images and titles.
    val context = LocalContext.current
    // Images are decoded when the carousel enters composition and again whenever a different
    // furniture list is passed.
    val data = remember(furniture, context) { furniture.toFurnitureCardData(context) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Start and end padding keep the first and last cards off the screen edges while
        // scrolling.
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(start = Sizes.Spacing.M, end = Sizes.Spacing.M),
        ) {
            // Compose requires lazy item keys to be unique, so no two cards may produce the same
            // key from their type value and variant id.
            items(
                items = data,
                key = { it.furniture.type.value + it.furniture.variantId },
            ) { item ->
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(Sizes.Spacing.S)
                        .width(itemSize.dp)
                        .clickable { onSelect(item.furniture) },
                ) {
                    // ContentScale.Inside shrinks a large bitmap to fit but never enlarges a small
                    // one. The title doubles as the accessibility description.
                    Image(
                        bitmap = item.image,
                        contentDescription = item.title,
                        modifier = Modifier,
                        contentScale = ContentScale.Inside,
                    )
                    // The title is an empty string when its string resource cannot be found, so
                    // the card still keeps its vertical padding.
                    StyledText(
                        text = item.title,
                        textStyle = appTypography.labelMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = Sizes.Spacing.M),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
