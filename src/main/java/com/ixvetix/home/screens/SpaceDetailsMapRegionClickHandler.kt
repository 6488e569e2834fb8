package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import kotlinx.coroutines.CoroutineScope

// Binds the captured screen state to the map click handler for a selected region.
internal class SpaceDetailsMapRegionClickHandler(
    val scope: CoroutineScope,
    val mapState: State<Result<RoutineMapData>?>,
    val viewModel: SpaceDetailsAggregateViewModel,
    val onEditMap: (MapEditBottomSheetNav) -> Unit,
    val showControls: MutableState<Boolean>,
    val assetId: String,
    val skuType: SkuType,
    val toProductBasics: (String, SkuType, Boolean, Boolean, Boolean, Boolean?, Boolean?, () -> Unit, (MapEditBottomSheetNav) -> Unit) -> Unit,
    val routineBuilder: MutableState<InitData>,
    val argsProvider: ArgsProvider,
    val assetNameState: State<String>,
    val isMopOnlyState: State<Boolean>,
    val canStartState: State<Boolean>,
    val canStartReasonState: State<DisabledFunctionalityReason>,
    val flow: DisabledFunctionalityFlow,
    val toProductDetails: () -> Unit
) : (Any?) -> Any? {
    /**
     * Casts the argument to RegionUiType, so any other argument type throws ClassCastException.
     */
    override fun invoke(region: Any?): Any? {
        // Passes every captured value to handleMapRegionSelected in constructor order, with the clicked
        // region last. Each click therefore sees these captured values rather than fresh ones.
        return handleMapRegionSelected(this.scope, this.mapState, this.viewModel, this.onEditMap, this.showControls, this.assetId, this.skuType, this.toProductBasics, this.routineBuilder, this.argsProvider, this.assetNameState, this.isMopOnlyState, this.canStartState, this.canStartReasonState, this.flow, this.toProductDetails, region as RegionUiType)
    }
}
