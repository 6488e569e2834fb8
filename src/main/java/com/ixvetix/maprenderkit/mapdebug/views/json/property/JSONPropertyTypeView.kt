/*
 * Draws a JSON property's type name as a small badge, with text in the theme's surface color on a
 * primary-colored rounded rectangle. The only case that differs is UnexpectedType, which is set in
 * italics.
 */
package com.ixvetix.maprenderkit.mapdebug.views.json.property

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp

import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.models.JSONPropertyType
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

@Composable
fun JSONPropertyTypeView(property: JSONProperty) {
    // The background is applied before the inner padding, so the colored rounded shape covers the
    // text plus its 5dp by 3dp inset rather than hugging the glyphs.
    val backgroundModifier = Modifier
        .background(
            color = MaterialTheme.colorScheme.primary,
            shape = RoundedCornerShape(4.dp)
        )
    val textModifier = backgroundModifier.padding(horizontal = 5.dp, vertical = 3.dp)
    // This outer spacing sits on the Box, outside the background, and leaves a 3dp uncolored gap
    // on each side of the badge.
    val boxModifier = Modifier.padding(horizontal = 3.dp)

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (property.type) {
            JSONPropertyType.UnexpectedType -> {
                Text(
                    text = property.type.stringValue,
                    modifier = textModifier,
                    color = MaterialTheme.colorScheme.surface,
                    fontSize = FontSize.Small.size,
                    fontStyle = FontStyle.Italic
                )
            }
            else -> {
                // Every other type shares the same colors and size, only without the italic
                // marker.
                Text(
                    text = property.type.stringValue,
                    modifier = textModifier,
                    color = MaterialTheme.colorScheme.surface,
                    fontSize = FontSize.Small.size
                )
            }
        }
    }
}
