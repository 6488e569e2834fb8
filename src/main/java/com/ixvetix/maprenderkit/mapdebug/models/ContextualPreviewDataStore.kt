package com.ixvetix.maprenderkit.mapdebug.models

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixvetix.maprenderkit.mapdebug.utils.ContextualPreviewStyle

/**
 * The files a preview may draw as context: the selected ones, in the order the user set, and the
 * rest. Their features are the context only while the Contextual style is chosen.
 */
class ContextualPreviewDataStore {
    var allGeoJsonDocumentFiles: SnapshotStateList<GeoJSONDocumentFile> = mutableStateListOf()

    val previewStyle = mutableStateOf(ContextualPreviewStyle.Isolated)

    val selected: SnapshotStateList<GeoJSONDocumentFile> = mutableStateListOf()

    val unselected: List<GeoJSONDocumentFile>
        get() = allGeoJsonDocumentFiles.filter { file -> selected.none { it === file } }

    val contextFeatures: List<Feature>
        get() = if (previewStyle.value == ContextualPreviewStyle.Contextual) selected.flatMap { it.features() } else emptyList()

    fun setSelected(file: GeoJSONDocumentFile) {
        file.isSelected = true
        selected.add(file)
    }

    fun setUnselected(file: GeoJSONDocumentFile) {
        file.isSelected = false
        selected.removeAll { it === file }
    }

    fun selectAll() = unselected.forEach { setSelected(it) }

    fun unselectAll() = selected.toList().forEach { setUnselected(it) }

    /** Moves a selected file from one place to another; places outside the selection are ignored. */
    fun swapSelected(from: Int, to: Int) {
        if (from in selected.indices && to in selected.indices) {
            selected.add(to, selected.removeAt(from))
        }
    }
}
