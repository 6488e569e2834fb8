/*
 * Lets the user choose which GeoJSON document files feed a contextual map preview, and shows their
 * combined features rendered as a static map image. ContextualPreviewPickerSheet shows
 * ContextualFeaturesPicker full screen in a popup with a close button. The picker is one lazy
 * list: a blank row, the preview with Select All and Unselect All buttons, a "Selected" section
 * whose rows can be dragged to reorder, and an "Available" section. Every change goes through
 * ContextualPreviewDataStore, and the list reads its selected and unselected lists again on each
 * composition.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.models.GeoJSONDocumentFile
import com.ixvetix.maprenderkit.mapdebug.utils.DebugRenderableFactory
import com.ixvetix.maprenderkit.mapdebug.views.common.CustomLazyColumn
import com.ixvetix.maprenderkit.mapdebug.views.common.ItemRow
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize
import com.ixvetix.maprenderkit.renderers.canvas.staticimage.StaticImageMapView
import kotlinx.coroutines.Job

@Composable
fun ContextualFeaturesPicker(
    contextualPreviewData: ContextualPreviewDataStore
) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered holder for a coroutine Job, starting as null, handed to handleDragGesture;
    // keeping it in one remembered state object lets a job started during a gesture outlive
    // recompositions.
    val overScrollJob = remember { mutableStateOf<Job?>(null) }
    // Three header items precede the selected rows in the list
    val dragDropState =
        rememberDragDropCollectionState(
            swapElements = { from, to ->
                contextualPreviewData.swapSelected(from - 3, to - 3)
            }
        )
    CustomLazyColumn(
        state = dragDropState.lazyListState,
        modifier =
        Modifier
            .handleDragGesture(
                scope = coroutineScope,
                dragDropState = dragDropState,
                overScrollJob = overScrollJob,

                )


    ) {

        // Features are concatenated file by file in selected order, so reordering the selected
        // rows also reorders what the preview receives; the result is empty when nothing is
        // selected or the selected files hold no features.
        val selectedContext =
            contextualPreviewData.selected.flatMap {
                it.features()
            }

        // Blank text row used as top spacing; it is the first of the three header items.
        item {
            Text(text = "")
        }
        item {
            // Contextual
            Box(
                modifier = Modifier.fillMaxWidth().padding(15.dp)
                    .background(
                        MaterialTheme.colorScheme.tertiaryContainer,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // Both branches use a 1:1 aspect ratio, so the box keeps the same square size
                // whether it shows the placeholder or the map.
                if (selectedContext.isEmpty()) {
                    Text(
                        text = "No Features",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.inverseSurface,
                        fontSize = FontSize.Large.size,
                        textAlign = TextAlign.Center
                    )
                } else {
                    ContextualGeometryPreview(
                        selectedContext,
                        modifier = Modifier.fillMaxWidth()
                            .aspectRatio(1f)
                    )
                }
            }
            // Buttons
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
            ) {
                Row(
                    modifier = Modifier,
                ) {
                    // Each button takes weight 1f with mirrored 5.dp inner padding, so the two
                    // buttons split the row evenly with a 10.dp gap.
                    Button(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 5.dp),
                        onClick = { contextualPreviewData.selectAll() }
                    ) {
                        Text(text = "Select All")
                    }
                    Button(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 5.dp),
                        onClick = { contextualPreviewData.unselectAll() }
                    ) {
                        Text(text = "Unselect All")
                    }
                }
            }
        }

        item {
            Text(
                "Selected",
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Bold,
                fontSize = FontSize.Large.size,
                modifier = Modifier
                    .padding(start = 15.dp, bottom = 5.dp),
            )
        }

        // Selected
        itemsIndexed(
            contextualPreviewData.selected
        ) { index, item ->

            val isListItemDragging = index == dragDropState.currentIndexOfDraggedListItem - 3

            // Only the row being dragged gets a displacement, and a zero offset becomes null. For
            // example, if currentIndexOfDraggedListItem is 5, only selected row 2 is offset.
            val elementDisplacement = if (isListItemDragging) {
                dragDropState.elementDisplacement.takeIf { it != 0f }
            } else {
                null
            }

            // Tapping a selected row moves that file to the unselected list through setUnselected.
            ItemRow(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .background(
                        color = MaterialTheme.colorScheme.tertiaryContainer,
                        getRoundedCornerShapeFromIndexAndData(
                            index,
                            contextualPreviewData.selected
                        )
                    ),
                text = item.filename,
                elementDisplacement = elementDisplacement,
                onClick = { contextualPreviewData.setUnselected(item) }
            )
        }
        item {
            Text(
                "Available",
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Bold,
                fontSize = FontSize.Large.size,
                modifier = Modifier.padding(start = 15.dp, bottom = 5.dp),
            )
        }
        // Available rows have no drag handling and no displacement; tapping one moves it into the
        // selected list.
        itemsIndexed(contextualPreviewData.unselected) { index, item ->
            ItemRow(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .background(
                        color = MaterialTheme.colorScheme.tertiaryContainer,
                        getRoundedCornerShapeFromIndexAndData(
                            index,
                            contextualPreviewData.unselected
                        )
                    ),
                text = item.filename,
                onClick = { contextualPreviewData.setSelected(item) }
            )
        }
        // Blank trailing row so the last available item is not flush with the list end.
        item {
            Text(text = "")
        }
    }
}

@Composable
fun ContextualPreviewPickerSheet(
    showPopUp: MutableState<Boolean>,
    contextualPreviewData: ContextualPreviewDataStore
) {
    // The popup takes no focus and ignores the back key itself; the BackHandler below handles back
    // instead.
    val ignoredPopUpProperties = PopupProperties(
        focusable = false,
        dismissOnBackPress = false
    )
    // Back only writes false into showPopUp, the same as the Close button; this composable never
    // reads the flag, so hiding the sheet depends on whoever composes it.
    BackHandler(
        onBack = {
            showPopUp.value = false
        }
    )

    Popup(
        properties = ignoredPopUpProperties,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colorScheme.surface
                )
        ) {
            ContextualFeaturesPicker(
                contextualPreviewData = contextualPreviewData
            )
            // Declared after the picker inside the Box, so the Close button is drawn over the top
            // of the list, pushed to the right edge by the weighted Spacer.
            Row {
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    onClick = { showPopUp.value = false },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(
                        "Close"
                    )
                }
            }
        }
    }
}

/**
 * Rounds the outer corners of a section so its rows look like one card. A single row gets all four
 * corners rounded. Otherwise the first row gets the top corners, the last row gets the bottom
 * corners, and middle rows stay square. For size 3, index 0 is rounded at the top, index 1 is
 * square and index 2 is rounded at the bottom.
 */
@Composable
private fun getRoundedCornerShapeFromIndexAndData(
    index: Int,
    data: List<GeoJSONDocumentFile>
): RoundedCornerShape {
    var shape = RoundedCornerShape(0.dp)
    if (data.size == 1) {
        shape = RoundedCornerShape(8.dp)
    } else if (index == 0) {
        shape =
            RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    } else if (index == data.size - 1) {
        shape =
            RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)
    }

    return shape
}

@Composable
fun ContextualGeometryPreview(
    contextFeatures: List<Feature>, modifier: Modifier = Modifier,
) {
    // The factory creates the StaticImageMapView once; update then applies the current feature
    // list to that same view.
    AndroidView(
        factory = {
            StaticImageMapView(
                context = it,
            )
        },
        modifier = modifier,
        update = { mapView ->

            if (contextFeatures.isEmpty()) {
                // With no features, both scene and camera are cleared, so the view keeps no stale
                // map.
                mapView.sceneState = null
                mapView.cameraState = null
            } else {

                // The regular feature list is left empty and every feature is passed as
                // contextual; the returned pair is split into scene and camera state and assigned
                // together.
                val (scene, camera) = DebugRenderableFactory.sceneState(
                    features = emptyList(),
                    contextualFeatures = contextFeatures
                )
                mapView.sceneState = scene
                mapView.cameraState = camera
            }
        },
    )
}
