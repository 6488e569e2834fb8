/*
 * Turns the routine's init data, the asset's status and the asset name into a stream of whether
 * mopping is blocked, then sends that stream to the caller's collector. Only favorite-based init
 * data is checked. Every other case reports mopping as available.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.primemodels.common.statusresolver.canMop
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull

//region flatMapLatest to handle mop
class CanNotMopFlatMapLatest(private val provider: RoutineSettingsProvider) {
    suspend operator fun invoke(collector: FlowCollector<CanNotMopState>, assetId: String) {
        val primaryInput = provider.initData
        val chainedInput =
            provider.assetStateModel.assetStatusV2Flow(assetId).mapNotNull { it?.getOrNull() }
        val assetNameInput = provider.assetDataProvider.assetName
        // Once all three inputs have emitted, each new value from any of them recomputes the
        // state.
        val result = combine(primaryInput, chainedInput, assetNameInput) { initData, assetStatus, name ->
            val commands = when (initData) {
                is InitData.FromFavoriteV1 -> initData.favoriteV1.commands
                is InitData.FromFavorite -> initData.favorite.commands
                else -> null
            }

            when {
                commands == null -> CanNotMopState.Available
                assetStatus.canMop() -> CanNotMopState.Available
                // The state is blocked only when the asset cannot mop and at least one favorite
                // command asks for mopping.
                commands.any { command -> command.hasMopping() } -> CanNotMopState.Unavailable(
                    name ?: ""
                )
                else -> CanNotMopState.Available
            }
        }
        // Suspends for as long as the combined flow keeps running.
        collector.emitAll(result)
    }
}
//endregion
