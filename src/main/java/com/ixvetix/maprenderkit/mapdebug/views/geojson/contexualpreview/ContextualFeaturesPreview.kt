/*
 * Shows a square static map preview of a feature list drawn with context features, followed by a
 * segmented control for choosing a ContextualPreviewStyle. ContextualPreview stacks the map
 * preview over the control and writes each selection into the data store's preview style state. It
 * shows a DONE button that calls onClick only while the Contextual style is selected.
 * ContextualFeaturesPreview hosts a StaticImageMapView and rebuilds its scene and camera from
 * DebugRenderableFactory.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.utils.ContextualPreviewStyle
import com.ixvetix.maprenderkit.mapdebug.utils.DebugRenderableFactory
import com.ixvetix.maprenderkit.renderers.canvas.staticimage.StaticImageMapView

@Composable
fun ContextualPreview(
    features: List<Feature>,
    contextualPreviewData: ContextualPreviewDataStore,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ContextualFeaturesPreview(
            features = features,
            contextFeatures = contextualPreviewData.contextFeatures
        )

        // Labels are the enum constant names in declaration order, so
        // ContextualPreviewStyle.valueOf in the selection callback can turn a label back into its
        // constant.
        val segments = ContextualPreviewStyle.values().map { it.name }
        // The store's own state is remembered, so selections are written back to it
        val previewStyle = remember { contextualPreviewData.previewStyle }
        // Set once from the stored style; after that it only changes inside onSelectSegment.
        val styleEnabled = remember { mutableStateOf(previewStyle.value == ContextualPreviewStyle.Contextual) }

        SegmentedControl(
            segments = segments,
            currentSegment =  previewStyle.value.name,
            onSelectSegment = {
                previewStyle.value = ContextualPreviewStyle.valueOf(it)
                styleEnabled.value = it == ContextualPreviewStyle.Contextual.name
            },
        )

        if (styleEnabled.value) {
            Button(
                onClick = onClick,
                modifier = Modifier.padding(5.dp)
            ) {
                Text("DONE")
            }
        }
    }
}

/**
 * The default modifier makes the preview fill the width and stay square.
 */
@Composable
fun ContextualFeaturesPreview(
    features: List<Feature>,
    contextFeatures: List<Feature>,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
) {
    // The factory creates the view once, while update re-runs on recomposition and replaces the
    // view's scene state and camera state with the pair that sceneState returns.
    AndroidView(
        factory = { context ->
            StaticImageMapView(context)
        },
        update = {
            val sceneState = DebugRenderableFactory.sceneState(
                features = features,
                contextualFeatures = contextFeatures
            )

            it.sceneState = sceneState.first

            it.cameraState = sceneState.second
        },
        modifier = modifier
    )
}
