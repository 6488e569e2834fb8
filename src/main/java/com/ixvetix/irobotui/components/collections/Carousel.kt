/*
 * Shows a list of error cards as a horizontal pager of fixed-width pages, or as one centered card
 * when there is a single item; an empty list draws nothing. ErrorsCarouselFlexible derives the
 * page width from the window and picks the layout. ErrorsCarousel builds the pager, and both paths
 * render cards through ErrorsCarouselItem. A preview supplies two sample cards: one with a decoded
 * bitmap and one with icons.
 */
package com.ixvetix.irobotui.components.collections

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.cards.ErrorCard
import com.ixvetix.irobotui.components.cards.ErrorCardData
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

//region Carousels

@Composable
fun ErrorsCarouselFlexible(
    items: List<ErrorCardData>,
    modifier: Modifier = Modifier
) {
    val screenWidth = LocalWindowInfo.current.containerDpSize.width
    // Subtracting Sizes.Spacing.L on each side matches the pager's start and end padding, so one
    // page fills the space between them. For example, a 375dp window with L of 24dp gives 327dp
    // pages.
    val pageWidth = screenWidth - Sizes.Spacing.L * 2

    // No branch handles an empty list, so nothing is composed when items is empty.
    when {
        items.size > 1 -> ErrorsCarousel(items, pageWidth, modifier)
        items.size == 1 -> Box(modifier, contentAlignment = Alignment.Center) {
            ErrorsCarouselItem(items[0], pageWidth)
        }
    }
}

@Composable
fun ErrorsCarouselItem(item: ErrorCardData, width: Dp) = ErrorCard(item, Modifier.width(width))

//endregion

//region Carousels

@Composable
fun ErrorsCarousel(
    items: List<ErrorCardData>,
    width: Dp,
    modifier: Modifier = Modifier
) {
    // The page count is a remembered lambda keyed on items. A new list instance therefore gets a
    // new lambda that reports its size.
    val pageCount = remember(items) { { items.size } }
    val pagerState = rememberPagerState(pageCount = pageCount)
    val pageSize = PageSize.Fixed(width)
    val contentPadding = PaddingValues(start = Sizes.Spacing.L, end = Sizes.Spacing.L)
    val pageSpacing = Sizes.Spacing.M

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        pageSpacing = pageSpacing
    ) {
        // it is the page index, always in 0 until items.size, so indexing items cannot go out of
        // range.
        ErrorsCarouselItem(items[it], width)
    }
}

//endregion

//region Previews

@Preview
@Composable
fun CarouselPreview() {
    val context = LocalContext.current
    // The decode is remembered, so it runs once instead of on every recomposition.
    val bitmap = remember {
        BitmapFactory.decodeResource(context.resources, R.drawable.addproduct_roomba)
    }
    val items = listOf(
        ErrorCardData(
            "Replace the Edge Sweeping Brush. Lorem ipsum, Lorem ipsum, Lorem ipsum",
            bitmap,
            "",
            "It spins to pull dirt from edges and corners into Rosie's cleaning path. Lorem ipsum",
            "",
            "Order part",
            "Reset"
        ),
        ErrorCardData(
            "Replace the Edge Sweeping Brush. Lorem ipsum, Lorem ipsum, Lorem ipsum",
            null,
            "",
            "It spins to pull dirt from edges and corners into Rosie's cleaning path. Lorem ipsum",
            "",
            "Label",
            "Label",
            primaryIcon = R.drawable.ic_notifications_bell,
            secondaryIcon = R.drawable.ic_notifications_bell
        )
    )
    OasisAppTheme {
        // Passes a fixed page width directly, skipping the window-based width calculation.
        ErrorsCarousel(items, 327.dp, Modifier.height(420.dp))
    }
}

//endregion
