package com.ixvetix.maprenderkit.mapdebug.views.geojson

import androidx.compose.runtime.Composable
import com.ixvetix.maprenderkit.mapdebug.views.common.ItemRow

/**
 * A file that could not be read: its name over the reason.
 */
@Composable
fun ErrorRow(text: String, errorMessage: String) {
    ItemRow(text = text, secondaryText = errorMessage, disabled = true)
}
