/*
 * Groups a Compose modifier, a callback that opens a map-edit bottom sheet destination, and three
 * Compose State holders for map metadata, map details and the edit result into one value.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.navigation.MapEditBottomSheetNav

/**
 * As a data class, copy() is shallow, so a copy shares the same State holders and sees their later
 * value changes.
 */
data class BaseMapEditFunction(
    val modifier: Modifier,
    val navigateTo: (MapEditBottomSheetNav) -> Unit,
    val mapMetadataProviding: State<MapMetadataProviding>,
    val mapDetailsProviding: State<MapDetailsProviding>,
    val apiResult: State<MapEditResult>
)
