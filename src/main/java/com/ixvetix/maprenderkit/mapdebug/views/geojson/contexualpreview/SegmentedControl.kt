/*
 * Renders a padded row of filter chips, one per label, and reports a tapped chip's label through
 * onSelectSegment. The caller owns the selection and must pass a new currentSegment back before a
 * different chip shows as selected.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One chip per segment; the current one is shown selected, and a tap hands its label on.
 */
@Composable
fun SegmentedControl(
    segments: List<String>,
    currentSegment: String,
    onSelectSegment: (String) -> Unit,
) {
    Row(modifier = Modifier.padding(5.dp)) {
        // Selection is decided by string equality, so duplicate labels all show as selected
        // together.
        segments.forEach { segment ->
            FilterChip(
                selected = segment == currentSegment,
                onClick = { onSelectSegment(segment) },
                label = { Text(segment) },
                modifier = Modifier.padding(horizontal = 2.dp)
            )
        }
    }
}
