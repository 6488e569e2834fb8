/*
 * Holds reusable composable lambdas for the create-map screen: a flow host, a loading view, an
 * asset bottom-sheet adapter and two close icons. The parameterized lambdas copy each field of
 * their params object into positional arguments, so a change to the parameter order of
 * CreateMapScreenFlow or SelectAssetBottomSheet must be matched here.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.CreateMapScreenFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.SelectAssetBottomSheetParams

public object `ComposableSingletons$CreateMapScreenKt` {
  /**
   * Fills all space offered by the parent so the flow lays out at full size, then passes the eight
   * params fields in order.
   */
  internal var `lambda$-1322303785`: @Composable (CreateMapScreenFlowParams) -> Unit = { params ->
    Box(modifier = Modifier.fillMaxSize(), content = {
      CreateMapScreenFlow(params.flowCanStart, params.canEvac, params.selectedAsset,
          params.clearBottomSheetSavedState, params.goToSpaceDetails, params.startMapping,
          params.mappingStartFlow, params.resetMappingFlow)
    })
  }

  internal var `lambda$-18886118`: @Composable () -> Unit = {
    LoadingView()
  }

  /**
   * The BoxScope receiver lets this lambda run inside a Box content block, though the body itself
   * uses nothing from that scope.
   */
  internal var `lambda$-1256583886`: @Composable BoxScope.(SelectAssetBottomSheetParams) -> Unit =
      { params ->
    SelectAssetBottomSheet(params.showModalSheet, params.assets, params.onItemClick,
        params.hideBottomSheet)
  }

  /**
   * A null contentDescription leaves the close icon without accessibility text, so screen readers
   * treat it as decorative.
   */
  internal var `lambda$-1738145266`: @Composable () -> Unit = {
    Icon(painter = Icons.Navigation.close, contentDescription = null)
  }

  internal var `lambda$1518830709`: @Composable () -> Unit = {
    Icon(painter = Icons.Navigation.close, contentDescription = null)
  }
}
