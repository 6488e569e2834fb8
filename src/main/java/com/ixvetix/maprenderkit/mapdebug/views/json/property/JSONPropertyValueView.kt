/*
 * Shows a JSON property's value as one line of medium-sized text in the inverse-surface color,
 * choosing how to turn it into text by the value's runtime type. Strings are shown as they are,
 * while Booleans, Numbers, Maps and Lists use their toString form, and any other value falls back
 * to an italic placeholder.
 */
package com.ixvetix.maprenderkit.mapdebug.views.json.property

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle

import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

@Composable
fun JSONPropertyValueView(
    property: JSONProperty,
    modifier: Modifier = Modifier
) {
    // Binding the value in the when lets each branch use it smart-cast. A null value matches none
    // of the is checks and so reaches the else branch.
    when (val value = property.value) {
        is Boolean -> Text(
            text = value.toString(),
            modifier = modifier,
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Medium.size
        )

        is String -> Text(
            text = value,
            modifier = modifier,
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Medium.size
        )

        is Number -> Text(
            text = value.toString(),
            modifier = modifier,
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Medium.size
        )

        is Map<*, *> -> {
            // Maps and lists are not expanded into child views: the whole collection, nested
            // content included, is flattened into a single string.
            Text(
                text = value.toString(),
                modifier = modifier,
                color = MaterialTheme.colorScheme.inverseSurface,
                fontSize = FontSize.Medium.size
            )
        }

        is List<*> -> {
            Text(
                text = value.toString(),
                modifier = modifier,
                color = MaterialTheme.colorScheme.inverseSurface,
                fontSize = FontSize.Medium.size
            )
        }

        else -> Text(
            text = "unexpected",
            modifier = modifier,
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Medium.size,
            fontStyle = FontStyle.Italic
        )
    }
}
