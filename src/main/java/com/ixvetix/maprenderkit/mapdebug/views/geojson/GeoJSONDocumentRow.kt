/*
 * Renders one list row for a GeoJSON document file, labelling it by whether its parsed document is
 * a single Feature or a FeatureCollection.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.models.FeatureCollection
import com.ixvetix.maprenderkit.mapdebug.models.GeoJSONDocumentFile
import com.ixvetix.maprenderkit.mapdebug.views.common.ItemRow

@Composable
fun GeoJSONDocumentRow(document: GeoJSONDocumentFile, onClick: () -> Unit = {}) {
    // A collection with three features reads "FeatureCollection (3)"; with none it reads
    // "FeatureCollection (0)" at half opacity. Document types matched by neither branch get no
    // row.
    when (document.document) {
        is Feature -> ItemRow(text = document.filename, secondaryText = "Feature", onClick = onClick)
        // Empty collections are shown faded and disabled
        is FeatureCollection -> ItemRow(
            modifier = if (document.features().isEmpty()) Modifier.alpha(0.5f) else Modifier,
            text = document.filename,
            disabled = document.features().isEmpty(),
            secondaryText = "FeatureCollection (${document.features().size})",
            onClick = onClick
        )
    }
}
