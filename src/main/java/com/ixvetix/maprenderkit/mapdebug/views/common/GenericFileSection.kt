/*
 * Draws a titled section, a heading followed by a rounded, tinted, scrollable list in which the
 * caller's composable draws each element. The list is built with CustomLazyColumn, so it also gets
 * keyboard padding and a trailing system-bar spacer.
 */
package com.ixvetix.maprenderkit.mapdebug.views.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

@Composable
fun <T> GenericFileSection(
    title: String,
    list: List<T>,
    anyComposable: @Composable (T) -> Unit
) {
    Column {
        Text(
            text = title,
            modifier =
                Modifier.padding(
                    start = 24.dp,
                    top = 20.dp
                ),
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Large.size
        )

        // Padding comes before background in the chain, so the 15dp margin stays outside the
        // tinted rounded area.
        CustomLazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .background(
                        color = MaterialTheme.colorScheme.tertiary,
                        shape = RoundedCornerShape(8.dp)
                    )
        ) {
            // An empty list still shows the title and the trailing spacer, with no rows.
            items(list) { item ->
                anyComposable(item)
            }
        }
    }
}
