/*
 * Renders a list of CardData as scrollable collections of CardItem: a horizontal row, a vertical
 * list, or a grid with a fixed number of columns. Each layout draws cards lazily by index into the
 * given list. The shared sample list `cards` feeds the preview functions at the end.
 */
package com.ixvetix.irobotui.components.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.extentions.dscr

@Composable
fun HorizontalCollection(
    cardsList: List<CardData>,
    modifier: Modifier = Modifier) {
    // The caller's modifier goes to the row itself, while each card gets its own fixed sizing
    // below.
    LazyRow (
        modifier= modifier
    ){
        // Items are produced by index over the list size, so an empty list shows an empty row.
        items(cardsList.size) { index ->
            CardItem(
                cardsList[index],
                Modifier
                    .width(0.8.dscr)
                    .height(120.dp)
                    .padding(20.dp)
            )
        }
    }
}

@Composable
fun VerticalCollection(
    cardsList: List<CardData>,
    modifier: Modifier = Modifier,
    contentPadding : PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
    verticalArrangement : Arrangement.HorizontalOrVertical = Arrangement.spacedBy(8.dp),
) {
    // Padding and spacing are taken from the parameters so callers can override the 24dp/16dp
    // insets and the 8dp gap.
    LazyColumn(
        modifier=modifier,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement
    ) {
        items(cardsList.size) { index ->
            CardItem(cardsList[index])
        }
    }
}

@Composable
fun VerticalGridCollection(
    columns : Int,
    cardsList: List<CardData>,
    modifier: Modifier = Modifier
    ) {
    val configuration = LocalConfiguration.current
    // Each grid cell gets an equal share of the screen width
    val itemWidth = (configuration.screenWidthDp.dp / columns)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart){
        // GridCells.Fixed requires a positive count, so `columns` must be at least 1.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxWidth()
        ){
            items(cardsList.size){
                index ->
                Box(
                    modifier= Modifier
                        .width(itemWidth),
                ){
                    CardItem(cardsList[index],
                        Modifier
                            .height(120.dp)
                            .padding(20.dp)
                    )
                }
            }
        }
    }
}

/**
 * Four sample cards shared by every preview below.
 */
val cards = listOf(
    CardData(
        content = { Text(text = "First Card Text") },
    ),
    CardData(
        content = { Text(text = "2 Card Text") },
    ),
    CardData(
        content = { Text(text = "3 Card Text") },
    ),
    CardData(
        content = { Text(text = "4 Card Text") },
    ),
)

@Composable
@Preview(name = "Vertical Collection")
private fun PreviewVerticalCollection(){
    VerticalCollection(
        cards
    )
}

@Composable
@Preview(name = "Horizontal Collection")
private fun PreviewHorizontalCollection(){
    HorizontalCollection(
        cards
    )
}


/**
 * The fixed 411dp width makes `screenWidthDp` predictable, so the single column is 411dp wide.
 */
@Composable
@Preview(name = "Vertical Grid Collection 1 column",  device = "spec:width=411dp,height=891dp")
fun PreviewVerticalGridCollection1(){
    VerticalGridCollection(
        1,
        cards
    )
}

@Composable
@Preview(name = "Vertical Grid Collection 2 columns", device = "spec:width=411dp,height=891dp")
fun PreviewVerticalGridCollection2(){
    VerticalGridCollection(
        2,
        cards
    )
}
