/*
 * Collects Float emissions and, while a shared visibility flag is true, refreshes the furniture
 * scene. It does this by passing all of its stored dependencies to updateFurnitureSceneState. The
 * emitted number itself is never used; only its arrival triggers a refresh. Clearing the flag, as
 * a disposal like FurnitureVisibilityDisposable does, stops further refreshes while the flow keeps
 * being collected.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ixvetix.common.ui.bridge.FurnitureContentProvider
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.util.mapEdit.FurnitureEditInputHandler

import kotlinx.coroutines.flow.FlowCollector

internal class FurnitureVisibilityCollector<T>(
    private val isVisible: MutableState<Boolean>,
    private val mapMetadataUiState: MapMetadataProviding,
    private val furnitureModel: FurnitureModel,
    private val mapDetailsUiState: MapDetailsProviding,
    private val mapEditAssetData: MapEditAssetData,
    private val context: Context,
    private val furnitureHandler: FurnitureEditInputHandler,
    private val furnitureContent: FurnitureContentProvider,
    private val mapRenderEvent: MapRenderEvent,
    private val furnitureShapeState: MutableState<FurnitureShape?>
) : FlowCollector<Float> {
    /**
     * The value is ignored, so every emission causes the same refresh whatever number it carries.
     */
    override suspend fun emit(value: Float) {
        // Once the flag is false, emissions are dropped silently instead of cancelling collection.
        if (!isVisible.value) return
        updateFurnitureSceneState(
            mapMetadataUiState,
            furnitureModel,
            mapDetailsUiState,
            mapEditAssetData,
            context,
            furnitureHandler,
            furnitureContent,
            mapRenderEvent,
            furnitureShapeState
        )
    }

}
