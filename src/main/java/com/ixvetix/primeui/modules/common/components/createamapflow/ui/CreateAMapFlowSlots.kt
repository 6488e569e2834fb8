package com.ixvetix.primeui.modules.common.components.createamapflow.ui

import androidx.compose.runtime.Composable

/**
 * The slots' content until the app sets its own: the asset picker and the create-map flow are
 * the app's screens, so by themselves they show nothing.
 */
@Composable
internal fun SelectAssetBottomSheet(params: SelectAssetBottomSheetParams) = Unit

@Composable
internal fun CreateMapScreenFlow(params: CreateMapScreenFlowParams) = Unit
