/*
 * Shows one GeoJSON file as a scrolling list, but only when its document is a FeatureCollection.
 * The list has the filename as a header, then a preview of all features that can be tapped, then
 * one clickable row per feature. One remembered flag ties the parts together: tapping the preview
 * sets it, and while it is true a picker sheet is shown over the list. Each row draws a small
 * preview of its feature against the store's context features and sends the feature to the
 * caller's callback when tapped.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.models.FeatureCollection
import com.ixvetix.maprenderkit.mapdebug.models.GeoJSONDocumentFile
import com.ixvetix.maprenderkit.mapdebug.views.common.CustomLazyColumn
import com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview.ContextualFeaturesPreview
import com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview.ContextualPreview
import com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview.ContextualPreviewPickerSheet
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

@Composable
fun FeatureCollectionView(
    contextualPreviewData: ContextualPreviewDataStore,
    geoJSONDocumentFileData: GeoJSONDocumentFile,
    onFeatureRowClicked: (Feature) -> Unit
) {
    // Remembered so the flag survives recomposition. The MutableState object itself is passed to
    // the picker sheet, not just its value, so the sheet reads and writes the same flag.
    val showPopUp = remember { mutableStateOf(false) }

    // For any other document type nothing is emitted, not even the filename header.
    if (geoJSONDocumentFileData.document is FeatureCollection) {
        CustomLazyColumn {

            item {
                Text(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    text = geoJSONDocumentFileData.filename,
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
                            color = MaterialTheme.colorScheme.tertiaryContainer,
                            shape = RoundedCornerShape(8.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This preview receives every feature in the collection. Its click handler
                    // only sets the flag; the sheet appears on the next recomposition.
                    ContextualPreview(
                        features = (geoJSONDocumentFileData.document as FeatureCollection).features,
                        contextualPreviewData = contextualPreviewData,
                        onClick = { showPopUp.value = true }
                    )
                }
            }

            val features = (geoJSONDocumentFileData.document as FeatureCollection).features

            // Each feature becomes one row. No key is given, so rows are identified by their
            // position in the list.
            items(features) { feature ->
                FeatureRow(feature, contextualPreviewData.contextFeatures, onFeatureRowClicked)
            }
        }

        // The sheet sits outside the lazy column and is composed only while the flag is true.
        if (showPopUp.value) {
            ContextualPreviewPickerSheet(
                showPopUp,
                contextualPreviewData
            )
        }
    }
}

@Composable
fun FeatureRow(
    feature: Feature,
    contextFeatures: List<Feature>,
    onClick: (Feature) -> Unit
) {
    // Modifier order matters here. Clickable comes before padding, so the tap area includes the
    // 15dp and 4dp margins. Background comes after padding, so the rounded fill covers only the
    // inner area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(feature) }
            .padding(horizontal = 15.dp, vertical = 4.dp)
            .background(
                color = MaterialTheme.colorScheme.tertiaryContainer,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A one-element list draws just this feature, alongside the context features, in a 70dp
        // square with 4dp inner padding.
        ContextualFeaturesPreview(
            listOf(feature),
            contextFeatures,
            Modifier
                .width(70.dp)
                .aspectRatio(1f)
                .padding(4.dp)
        )
        // When the feature has a null id, the row shows the literal "no id" instead.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 10.dp),
            text = feature.id ?: "no id",
            color = MaterialTheme.colorScheme.inverseSurface,
            fontSize = FontSize.Medium.size
        )
    }
}
