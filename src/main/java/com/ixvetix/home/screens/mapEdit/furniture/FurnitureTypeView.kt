/*
 * Shows the furniture items of one chosen category in a map-edit bottom sheet and resets the map
 * view for that category. The extension composable finds the category matching categoryId and
 * passes its furniture and a localized title to the stateless FurnitureTypeContent. It wires the
 * close and select callbacks to bottom-sheet navigation. A one-time effect rebuilds the scene from
 * the map details and fits the camera to it.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.bridge.MFCategory
import com.ixvetix.common.ui.bridge.MFFurniture
import com.ixvetix.home.furniture.FurnitureCarousel
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

@Composable
fun BaseMapEditFunction.FurnitureTypeOverview(
    categoryId: String,
    categories: List<MFCategory>,
    mapRenderEvent: MapRenderEvent,
    mapEditAssetData: MapEditAssetData,
    mapEditScreenEvent: MapEditScreenEvent
) {
    // Both states are read once per composition, and the launched effect below captures these
    // values.
    val mapDetailsUiState: MapDetailsProviding = mapDetailsProviding.value
    val mapMetadataUiState: MapMetadataProviding = mapMetadataProviding.value
    // A category with a null or empty titleId never matches, and first throws
    // NoSuchElementException if no category's titleId equals categoryId.
    val category = categories.first { category -> !category.titleId.isNullOrEmpty() && category.titleId == categoryId }

    // categoryId doubles as the string resource name for the header title.
    val categoryTitle = text(StringResource.IdName(categoryId))

    // The lambdas are remembered so that recomposition keeps the same callback instances unless
    // their keys change.
    FurnitureTypeContent(
        categoryTitle = categoryTitle,
        onCloseClick = remember(this) { { navigateTo(MapEditBottomSheetNav.FurnitureCategoryOverview.route) } },
        furnitureList = category.furniture,
        onSelect = remember(this, categoryId, mapEditScreenEvent) { { furniture ->
            mapEditScreenEvent.updateTitleVisibility(isVisible = false)
            // The route carries the category id, the furniture type and the variant id of the
            // tapped item, after the screen title has been hidden.
            navigateTo(
                MapEditBottomSheetNav.FurnitureAdd(
                    categoryId = categoryId, furnitureType = furniture.type, variant = furniture.variantId
                )
            )
        } },
    )

    val context: Context = LocalContext.current
    // With Unit as its key, the effect runs once each time this composable enters composition and
    // does not rerun on recomposition.
    LaunchedEffect(Unit) {
        val newSceneState = mapDetailsUiState.defaultSceneState(
            orientation = mapMetadataUiState.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context
        )
        // The camera is fitted to the new scene's bounding box, so the scene has to be built
        // first.
        val newCameraState = mapMetadataUiState.defaultCameraState(
            bounds = newSceneState.boundingBox,
        )

        // The scene is replaced before the camera starts animating toward the bounds of that
        // scene.
        mapRenderEvent.updateSceneState(sceneState = newSceneState)
        mapRenderEvent.animateCameraState(targetCameraState = newCameraState)
    }
}

@Composable
private fun FurnitureTypeContent(
    categoryTitle: String,
    onCloseClick: () -> Unit,
    furnitureList: List<MFFurniture>,
    onSelect: (furniture: MFFurniture) -> Unit
) {
    // The header sits above the carousel, and both are aligned to the top start.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Bottom padding is zero so that the carousel follows directly under the header.
        LeftAlignedHeader(
            modifier = Modifier.padding(
                start = Sizes.Spacing.L,
                top = Sizes.Spacing.M,
                end = Sizes.Spacing.L,
                bottom = 0.dp
            ),
            text = categoryTitle,
            onCloseClick = onCloseClick
        )

        FurnitureCarousel(
            furniture = furnitureList,
            onSelect = onSelect
        )
    }
}

@Preview(name = "FurnitureTypePreviewLight")
@Composable
private fun FurnitureTypeContentPreview() {
}
