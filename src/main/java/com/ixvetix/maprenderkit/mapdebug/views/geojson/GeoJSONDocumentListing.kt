/*
 * Shows a column of GeoJSON document rows built from a map of inputs, followed by any parse errors
 * and, once a row is clicked, GeoJSONDocumentFileSheet. The shared MapDebugViewModel splits the
 * input into valid files and an error map. Valid files are copied into a
 * ContextualPreviewDataStore remembered for that input. A row click hands the chosen file and that
 * store to the view model, then sets isOpen, which brings the sheet into composition.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.GeoJSONDocumentFile
import com.ixvetix.maprenderkit.mapdebug.viewmodel.MapDebugViewModel
import com.ixvetix.maprenderkit.mapdebug.views.common.GenericFileSection

@Composable
fun GeoJSONDocumentListing(input: Map<String, String>) {
    val model: MapDebugViewModel = viewModel()
    val isOpen = remember { mutableStateOf(false) }

    // This runs on every recomposition; the pair gives the valid file list and an error map whose
    // entries become error rows.
    val (valid, error) = model.getGeoJSONDocumentFilesFromMap(input)
    // Remembered per input, like isOpen, so it is kept across recompositions.
    val contextualPreviewData = remember(input) {
        ContextualPreviewDataStore().apply {
            // Each valid file is copied and sorted by filename, so "b.json" and "a.json" list as
            // "a.json" then "b.json". A state list lets Compose redraw rows when the store's list
            // changes.
            allGeoJsonDocumentFiles = valid.map {
                GeoJSONDocumentFile(
                    isSelected = it.isSelected,
                    filename = it.filename,
                    document = it.document
                )
            }.sortedBy { it.filename }.toMutableStateList()
        }
    }

    Column(
        modifier = Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        GeoJSONDocumentFilesSection(
            list = contextualPreviewData.allGeoJsonDocumentFiles
        ) { geoJSONDocumentFile ->
            model.setGeoJSONDocumentFileData(geoJSONDocumentFile)
            model.contextualPreviewData = contextualPreviewData
            isOpen.value = true
        }

        if (error.isNotEmpty()) {
            ErrorSection(error)
        }

        // The sheet receives the same state holder, so it can change isOpen itself.
        if (isOpen.value) {
            GeoJSONDocumentFileSheet(
                isOpen, model
            )
        }
    }
}

@Composable
private fun GeoJSONDocumentFilesSection(
    list: List<GeoJSONDocumentFile>,
    onClick: (GeoJSONDocumentFile) -> Unit,
) {
    GenericFileSection("GEOJSON Documents", list) { geoJSONDocumentFile ->
        GeoJSONDocumentRow(geoJSONDocumentFile) {
            onClick(geoJSONDocumentFile)
        }
    }
}

@Composable
private fun ErrorSection(map: Map<String, String>) {
    // Each map entry becomes a pair, unpacked into the row's text and its error message.
    GenericFileSection(
        "Errors",
        map.toList()
    ) { (text, errorMessage) ->
        ErrorRow(text, errorMessage)
    }
}
