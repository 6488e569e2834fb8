package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.primemodels.common.statusresolver.canMop
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull

//region flatMapLatest to handle mop
class CanNotMopFlatMapLatest(private val provider: RoutineSettingsProvider) {
    suspend operator fun invoke(collector: FlowCollector<CanNotMopState>, it: String) {
        val primaryInput = provider.initData
        val chainedInput =
            provider.assetStateModel.assetStatusV2Flow(it).mapNotNull { it?.getOrNull() }
        val assetNameInput = provider.assetDataProvider.assetName
        val result = combine(primaryInput, chainedInput, assetNameInput) { pValue, cValue, name ->
            val commands = when (pValue) {
                is InitData.FromFavoriteV1 -> pValue.favoriteV1.commands
                is InitData.FromFavorite -> pValue.favorite.commands
                else -> null
            }

            when {
                // Only favorite-based intents carry commands; every other intent is Available.
                commands == null -> CanNotMopState.Available
                cValue.canMop() -> CanNotMopState.Available
                // Unavailable only when mopping is impossible and some command mops; a null name
                // becomes empty.
                commands.any { command -> command.hasMopping() } -> CanNotMopState.Unavailable(
                    name ?: ""
                )
                else -> CanNotMopState.Available
            }
        }
        collector.emitAll(result)
    }
}
//endregion
