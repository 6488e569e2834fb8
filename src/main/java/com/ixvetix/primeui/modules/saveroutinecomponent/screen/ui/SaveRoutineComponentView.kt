/*
 * Shows a favorites icon button whose look and behaviour come from a save-routine provider. The
 * provider is found through composition locals, with a registered mock as the fallback. A
 * lifecycle effect initialises the provider with the params on start and forwards stop or dispose
 * to it. The view collects the provider's state flow to drive visibility, enabled and loading, and
 * a click launches the suspend save in a composition-scoped coroutine. A key derived from the
 * params keeps concurrent instances apart, and a mock provider with fixed state serves previews.
 */
package com.ixvetix.primeui.modules.saveroutinecomponent.screen.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.favorites
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentProviding
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentUiState
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveableRoutineState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * SaveRoutineComponent Compose entrypoint.
 *
 * The provider (`SaveRoutineComponentProviding`) is taken from the current presenter, the presenter
 * resolver or the mocks, keyed by [presenterKey] or, when that is null, by asset, map and saveable
 * state so that multiple concurrent instances work correctly.
 */
@Composable
fun SaveRoutineComponentView(
    modifier: Modifier = Modifier,
    params: SaveRoutineComponentParams? = null,
    presenterKey: String? = null,
    variant: ButtonVariant = ButtonVariant.secondary
) {
    // Recomputed only when presenterKey or params change; an explicit key wins, and the result is
    // null when both are null.
    val resolvedKey = remember(presenterKey, params) {
        presenterKey ?: params?.let { presenterKeyFor(it) }
    }
    // Lookup order is current presenter, then the resolver with the key, then the mocks map; if
    // all fail, error throws and composition fails.
    val presenter = LocalCurrentPresenter.current as? SaveRoutineComponentProviding
        ?: LocalPresenterResolver.current?.resolve(SaveRoutineComponentProviding::class, resolvedKey)
        ?: (mocksMap[SaveRoutineComponentProviding::class] as? SaveRoutineComponentProviding)
        ?: error("No presenter for ${SaveRoutineComponentProviding::class} with key=$resolvedKey")

    // The identity hash keys the effect, so it restarts when a different provider instance is
    // resolved, regardless of equals.
    val presenterHash = System.identityHashCode(presenter)
    // Runs on each lifecycle start and again when the provider identity or params change, so
    // initOnce can be called more than once per instance.
    LifecycleStartEffect(key1 = presenterHash, key2 = params) {
        presenter.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${SaveRoutineComponentProviding::class.simpleName} init, params: $params".take(300)
        )
        // Only providers that also implement LifecycleStop receive the stop call.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    val state by presenter.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // A Disabled saveable state keeps the button visible even when the state reports it hidden.
    AnimatedVisibility(
        visible = state.isVisible || params?.saveableState is SaveableRoutineState.Disabled,
        modifier = modifier,
    ){
        // While saving or not enabled, the button is disabled and falls back to the secondary
        // variant.
        IconButton(
            variant = if (state.isEnabled && !state.isSaving) variant else ButtonVariant.secondary,
            size = Sizes.Spacing.xl4,
            horizontalPadding = 0.dp,
            verticalPadding = 0.dp,
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.favorites),
            enabled = state.isEnabled && !state.isSaving,
            loading = state.isSaving,
            onClick = remember(scope, presenter) {
                { scope.launch { presenter.onSaveClick() } }
            },
        )
    }
}

private fun presenterKeyFor(params: SaveRoutineComponentParams): String {
    // For example, assetId a1, mapId m2 and favoriteId 7 give SaveRoutineComponent_a1_m2_fav_7;
    // since this when has no else branch, every new state variant needs a case here.
    val stateKey = when (val s = params.saveableState) {
        is SaveableRoutineState.CanSaveFavorite -> "fav_${s.favoriteId}"
        is SaveableRoutineState.CanSaveCustom -> "custom_${s.cmdJson.hashCode()}"
        SaveableRoutineState.None -> "none"
        SaveableRoutineState.Disabled -> "disabled"
    }
    return "SaveRoutineComponent_${params.assetId}_${params.mapId}_$stateKey"
}

@Preview
@Composable
fun SaveRoutineComponentPreview() {
    OasisPreviewTheme {
        SaveRoutineComponentView(
            params = SaveRoutineComponentParams.mock(),
        )
    }
}

/**
 * State never changes and both callbacks do nothing, so the button always renders the mock state.
 */
fun getSaveRoutineComponentMock(): SaveRoutineComponentProviding = object : SaveRoutineComponentProviding {
    override val state: MutableStateFlow<SaveRoutineComponentUiState> =
        MutableStateFlow(SaveRoutineComponentUiState.mock())

    override suspend fun onSaveClick() = Unit

    override fun initOnce(params: SaveRoutineComponentParams?) = Unit
}
