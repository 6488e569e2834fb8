/*
 * Renders a special-offers section in Compose. SpecialOffersView finds a SpecialOffersProviding
 * presenter, initializes it when the lifecycle starts, and collects its state. When offers exist,
 * it shows a title and passes them to the replaceable SpecialOffersComposable slot. Each offer the
 * user selects goes back to the presenter. A preview and a mock provider with fixed mock state
 * support previews.
 */
package com.ixvetix.primeui.modules.specialoffers.screen.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersParams
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersProviding
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Defaults to an empty lambda, so the offer list draws nothing until another part of the program
 * assigns a real composable to this var.
 */
var SpecialOffersComposable: @Composable (SpecialOffersParams) -> Unit = {}

@Composable
fun SpecialOffersView(params: SpecialOffersParams? = null) {
    // The asset id keys the resolver lookup. Without params it is null, as in the preview.
    val key = params?.assetId
    // Presenter lookup order: current presenter, then the resolver, then the registered mocks
    val presenter = LocalCurrentPresenter.current as? SpecialOffersProviding
        ?: LocalPresenterResolver.current?.resolve(SpecialOffersProviding::class, key)
        ?: mocksMap[SpecialOffersProviding::class] as? SpecialOffersProviding
        ?: error("No presenter for ${SpecialOffersProviding::class} with key=$key")

    // Keyed on presenter identity and params, so the effect restarts when either changes. initOnce
    // is called again on every start, and onStop runs when the lifecycle stops or the effect
    // leaves composition.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        // Generic erasure means the cast checks only for ParamInit, not its type argument.
        @Suppress("UNCHECKED_CAST")
        (presenter as? ParamInit<SpecialOffersParams?>)?.initOnce(params)
        // The message is cut to 300 characters to keep large params out of the log. Nothing is
        // logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${SpecialOffersProviding::class.simpleName} init, params: $params".take(300)
        )
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("SpecialOffersView compose, vm: $presenter")

    // Collects only while the lifecycle is at least STARTED, recomposing on each new state.
    val state by presenter.state.collectAsStateWithLifecycle()
    val specialOffers = state.specialOffers

    // A null list and an empty list both render nothing, not even the title.
    if (specialOffers?.isNotEmpty() == true) {

        StyledText(
            text = stringResource(R.string.personalized_offers_title),
            style = StyledTypography.bodyL,
            color = LocalColorScheme.current.contentSecondary,
            modifier = Modifier.padding(start = Sizes.Spacing.l, bottom = Sizes.Spacing.s)
        )

        // Each selected offer is forwarded unchanged to the presenter's openSpecialOffersDetails.
        SpecialOffersComposable(SpecialOffersParams(assetId = "", offer = specialOffers, offerSelected = {
            presenter.openSpecialOffersDetails(it)
        }))
    }
}

@Composable
fun SampleSpecialOffersPreview() {
    OasisPreviewTheme {
        // With no params the key is null, so the lookup relies on the current presenter or a
        // null-key resolve.
        SpecialOffersView()
    }
}

/**
 * The getter builds a new object on each access, each with its own StateFlow seeded from
 * SpecialOffersUiState.mock(). Both methods do nothing.
 */
val specialOffersMock: SpecialOffersProviding
    get() = object : SpecialOffersProviding {
        override val state: StateFlow<SpecialOffersUiState> =
            MutableStateFlow(SpecialOffersUiState.mock()).asStateFlow()

        override fun initOnce(params: SpecialOffersParams) {}

        override fun openSpecialOffersDetails(param: Any) {}
    }
