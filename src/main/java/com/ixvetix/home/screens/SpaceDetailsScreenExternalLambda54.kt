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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Binds the captured screen state to the map click handler for a selected region.
internal class SpaceDetailsScreenExternalLambda54(
    val scope: CoroutineScope,
    val state: State<Result<RoutineMapData>?>,
    val viewModel: SpaceDetailsAggregateViewModel,
    val onRegionClick: (MapEditBottomSheetNav) -> Unit,
    val ref: Ref.ObjectRef<MutableState<Boolean>>,
    val value: String,
    val type: SkuType,
    val callback: (String, SkuType, Boolean, Boolean, Boolean, Boolean?, Boolean?, () -> Unit, (MapEditBottomSheetNav) -> Unit) -> Unit,
    val stateValue: MutableState<InitData>,
    val provider: ArgsProvider,
    val state2: State<String>,
    val state3: State<Boolean>,
    val state4: State<Boolean>,
    val state5: State<DisabledFunctionalityReason>,
    val flow: DisabledFunctionalityFlow,
    val onClose: () -> Unit
) : (Any?) -> Any? {
    /**
     * Casts the argument to RegionUiType, so any other argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        // Passes every captured value to handleMapRegionSelected in constructor order, with the clicked
        // region last. Each click therefore sees these captured values rather than fresh ones.
        return handleMapRegionSelected(this.scope, this.state, this.viewModel, this.onRegionClick, this.ref.element, this.value, this.type, this.callback, this.stateValue, this.provider, this.state2, this.state3, this.state4, this.state5, this.flow, this.onClose, p1 as RegionUiType)
    }
}
