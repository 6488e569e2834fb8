/*
 * Draws a full-width header row that shows a property's key followed by its type view, centered
 * horizontally and vertically.
 */
package com.ixvetix.maprenderkit.mapdebug.views.json

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.views.json.property.JSONPropertyTypeView
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

@Composable
fun TopJSONNavigationView(property: JSONProperty) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(5.dp)
    // Arrangement.Center keeps the key and type grouped in the middle of the full width instead of
    // spreading them apart.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the key is shown here, not the value, in the small font size and the theme's
        // inverseSurface color.
        Text(
            text = property.key,
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Small.size
        )
        JSONPropertyTypeView(property)
    }
}
