package com.ixvetix.maprenderkit.mapdebug.views.json

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.views.common.CustomLazyColumn

/**
 * The entries of an object property, one row each, under a header naming the property.
 */
@Composable
fun JSONObjectView(data: JSONProperty, onJSONPropertyNavigationRowClicked: (JSONProperty) -> Unit) {
    val entries = (data.value as? Map<*, *>)?.entries?.map { JSONProperty(it.key.toString(), it.value ?: "null") }.orEmpty()
    JSONPropertiesView(data, entries, onJSONPropertyNavigationRowClicked)
}

/**
 * The elements of an array property, one row each keyed by index, under a header naming the
 * property.
 */
@Composable
fun JSONArrayView(data: JSONProperty, onJSONPropertyNavigationRowClicked: (JSONProperty) -> Unit) {
    val elements = (data.value as? List<*>)?.mapIndexed { index, value -> JSONProperty("[$index]", value ?: "null") }.orEmpty()
    JSONPropertiesView(data, elements, onJSONPropertyNavigationRowClicked)
}

@Composable
private fun JSONPropertiesView(data: JSONProperty, properties: List<JSONProperty>, onClick: (JSONProperty) -> Unit) {
    CustomLazyColumn {
        item { TopJSONNavigationView(data) }
        properties.forEach { property ->
            item { JSONPropertyNavigationRow(property, Modifier.padding(horizontal = 15.dp), onClick) }
        }
    }
}
