/*
 * Shows a debug detail screen for one feature as a scrolling list: a title, a preview box, an id
 * card, a properties card and a geometry card. The properties and geometry are turned into generic
 * maps so JSONPropertyNavigationRow can show them and pass the tapped JSONProperty to the caller's
 * callback. Tapping the preview sets a remembered flag, and while that flag is true a picker sheet
 * is composed next to the list. The sheet receives the flag's state object itself, not just its
 * current value. The two extension functions at the end do the map conversions by round-tripping
 * through JSON text.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.gson.GsonBuilder
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.GeometryAdapter
import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.utils.KotlinxGenericMapSerializer
import com.ixvetix.maprenderkit.mapdebug.views.common.CustomLazyColumn
import com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview.ContextualPreview
import com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview.ContextualPreviewPickerSheet
import com.ixvetix.maprenderkit.mapdebug.views.json.JSONPropertyNavigationRow
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

@Composable
fun FeatureView(
    contextualPreviewData: ContextualPreviewDataStore,
    feature: Feature,
    onJSONPropertyNavigationRowClicked: (JSONProperty) -> Unit
) {

    // The flag is remembered, so it survives recomposition. It starts false, so the picker sheet
    // is hidden when the screen first appears.
    val showPopUp = remember {  mutableStateOf(false) }

    // This modifier is shared by the labels inside the cards. Each use chains more padding after
    // it, so a label's top or bottom padding adds to the 2dp vertical padding here.
    val halfInBetweenPadding = Modifier
        .padding(horizontal = 12.dp, vertical = 2.dp)
    // Padding comes before background, so the 15dp and 7dp margins sit outside the coloured
    // rounded area. Swapping the order would paint the margins too.
    val spaceBetweenComponentsModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp, vertical = 7.dp)
        .background(
            MaterialTheme.colorScheme.tertiaryContainer,
            RoundedCornerShape(8.dp)
        )

    CustomLazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
    ) {
        item {
            // When the feature has no id, the literal "Feature" is shown as the title instead.
            Text(
                text = feature.id ?: "Feature",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                color = MaterialTheme.colorScheme.inverseSurface,
                fontSize = FontSize.Large.size,
                textAlign = TextAlign.Center
            )
        }
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .background(
                        MaterialTheme.colorScheme.tertiaryContainer,
                        RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The preview gets a one-element list holding this feature. Its trailing lambda
                // sets the flag that composes the picker sheet.
                ContextualPreview(
                    listOf(feature),
                    contextualPreviewData,
                ) {
                    showPopUp.value = true
                }
            }
        }
        item {
            // When the id is null this item emits nothing, so no id card appears.
            feature.id?.let {
                Column(
                    modifier = spaceBetweenComponentsModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "id",
                        modifier = halfInBetweenPadding
                            .padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.inverseSurface,
                        fontSize = FontSize.Large.size,
                        fontStyle = FontStyle.Italic
                    )
                    Text(
                        text = it,
                        modifier = halfInBetweenPadding
                            .padding(bottom = 4.dp),
                        color = MaterialTheme.colorScheme.inverseSurface,
                        fontSize = FontSize.Medium.size
                    )
                }
            }
        }
        item {
            Column(
                modifier = spaceBetweenComponentsModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The let block ends with a call that returns Unit, which is never null. So the
                // "No properties" fallback after the elvis operator shows only when properties
                // itself is null.
                feature.properties?.let { properties ->
                    val jsonProperty = JSONProperty(
                        "properties",
                        properties.toMapStringAny()
                    )
                    Text(
                        text = jsonProperty.key,
                        modifier = halfInBetweenPadding
                            .padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.inverseSurface,
                        fontSize = FontSize.Large.size,
                        fontStyle = FontStyle.Italic
                    )
                    JSONPropertyNavigationRow(
                        jsonProperty,
                        halfInBetweenPadding,
                        onJSONPropertyNavigationRowClicked
                    )
                } ?:
                Text(
                    text = "No properties",
                    modifier = halfInBetweenPadding
                        .padding(vertical = 10.dp),
                    color = MaterialTheme.colorScheme.inverseSurface,
                    fontSize = FontSize.Medium.size
                )
            }
        }
        item {
            Column(
                modifier = spaceBetweenComponentsModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Geometry is read without a null check, so this card is always shown. The map
                // conversion runs again each time this item recomposes.
                val jsonProperty = JSONProperty(
                    "geometry",
                    feature.geometry.toMap()
                )
                Text(
                    text = jsonProperty.key,
                    modifier = halfInBetweenPadding
                        .padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.inverseSurface,
                    fontSize = FontSize.Large.size,
                    fontStyle = FontStyle.Italic
                )
                JSONPropertyNavigationRow(
                    jsonProperty,
                    halfInBetweenPadding,
                    onJSONPropertyNavigationRowClicked
                )
            }
        }
    }

    // The sheet is composed after the list and outside CustomLazyColumn. It appears whenever the
    // flag is true.
    if (showPopUp.value) {
        ContextualPreviewPickerSheet(showPopUp, contextualPreviewData)
    }
}

/**
 * Serializes the geometry to JSON text with a Gson instance that has the GeometryAdapter adapters
 * registered, then parses that text into a generic map with KotlinxGenericMapSerializer. A new
 * Gson is built on every call.
 */
fun Geometry.toMap(): Map<String, *> {
    val gson = GeometryAdapter.registerGsonAdapters(GsonBuilder()).create()
    val json = gson.toJson(this)
    return Json.decodeFromString(KotlinxGenericMapSerializer, json)
}

/**
 * Encodes the JsonElement map to text and decodes it with the same generic serializer used for
 * geometry. As a result, properties and geometry reach JSONPropertyNavigationRow through the same
 * map conversion.
 */
fun Map<String, JsonElement>.toMapStringAny(): Map<String, *> {
    val json = Json.encodeToString(this)
    return Json.decodeFromString(KotlinxGenericMapSerializer, json)
}
