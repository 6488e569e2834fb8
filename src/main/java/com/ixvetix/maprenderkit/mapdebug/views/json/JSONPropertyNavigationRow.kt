/*
 * Shows one JSON property as a padded, vertically centered row with its value and then its type,
 * and passes the property back to the caller when the row is tapped. JSONPropertyNavigationRow
 * builds the padding and click handling onto the modifier, and TypedPropertyValueView applies that
 * modifier to the Row that lays out both views.
 */
package com.ixvetix.maprenderkit.mapdebug.views.json

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.views.json.property.JSONPropertyTypeView
import com.ixvetix.maprenderkit.mapdebug.views.json.property.JSONPropertyValueView

@Composable
fun JSONPropertyNavigationRow(
    property: JSONProperty,
    modifier: Modifier = Modifier,
    onClick: (JSONProperty) -> Unit
) {
    val cellModifier = modifier.padding(vertical = 5.dp)
    // When isClickable is false the row still renders, but the clickable modifier is disabled, so
    // taps never reach onClick.
    val clickable: Boolean = property.isClickable
    TypedPropertyValueView(
        property,
        modifier = cellModifier.clickable(
            enabled = clickable,
            onClick = {
                onClick.invoke(property)
            }
        )
    )
}

@Composable
fun TypedPropertyValueView(
    property: JSONProperty,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the value all the width the type view leaves over, so the type stays at
        // the row's end.
        JSONPropertyValueView(property, Modifier.weight(1f))
        JSONPropertyTypeView(property)
    }
}
