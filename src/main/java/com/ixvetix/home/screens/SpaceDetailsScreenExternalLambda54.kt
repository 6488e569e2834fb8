package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.primemodels.common.args.ArgsProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function9
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Binds the captured screen state to the map click handler for a selected region.
internal class SpaceDetailsScreenExternalLambda54(
    val scope: CoroutineScope,
    val state: State<*>,
    val viewModel: SpaceDetailsAggregateViewModel,
    val onRegionClick: Function1<*, *>,
    val ref: Ref.ObjectRef<*>,
    val value: String,
    val type: SkuType,
    val callback: Function9<*, *, *, *, *, *, *, *, *, *>,
    val stateValue: MutableState<*>,
    val provider: ArgsProvider,
    val state2: State<*>,
    val state3: State<*>,
    val state4: State<*>,
    val state5: State<*>,
    val flow: DisabledFunctionalityFlow,
    val onClose: Function0<*>
) : Function1<Any?, Any?> {
    /**
     * Casts the argument to RegionUiType, so any other argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        // Passes every captured value to handleMapClick in constructor order, with the clicked
        // region last. Each click therefore sees these captured values rather than fresh ones.
        return handleMapClick(this.scope, this.state, this.viewModel, this.onRegionClick, this.ref, this.value, this.type, this.callback, this.stateValue, this.provider, this.state2, this.state3, this.state4, this.state5, this.flow, this.onClose, p1 as RegionUiType)
    }
}
