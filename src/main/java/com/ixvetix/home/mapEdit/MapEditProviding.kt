/*
 * Presenter contract for map editing. It is initialized with optional MapEditParams and exposes
 * asset, UI, details, API result and metadata state as StateFlows. It also offers a suspending
 * update and title and toast controls.
 */
package com.ixvetix.home.mapEdit

import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents the Presenter interface for this feature
 */
interface MapEditProviding : ParamInit<MapEditParams?> {
    val assetData: StateFlow<MapEditAssetData?>
    val mapEditUiState: StateFlow<MapEditUiState>
    val mapDetailsProviding: StateFlow<MapDetailsProviding?>
    val apiResult: StateFlow<MapEditResult?>
    val mapMetadataProviding: StateFlow<MapMetadataProviding>

    suspend fun update()
    fun updateTitleVisibility(isVisible: Boolean)
    /**
     * The title defaults to null, but callers must always pass a duration.
     */
    fun showToast(
        toastStyle: ToastStyle,
        title: String? = null,
        duration: Long
    )

    fun hideToast()
}
