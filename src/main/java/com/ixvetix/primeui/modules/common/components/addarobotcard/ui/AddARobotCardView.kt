/*
 * Shows a full-width "add a robot" card, centered in a top-start Box, whose button first fires a
 * replaceable analytics hook and then tells a presenter about the click. AddARobotCardView
 * resolves that presenter from composition locals or a mock registry and starts it when the
 * lifecycle reaches STARTED. It stops the presenter on ON_STOP or disposal. AddARobotCard only
 * builds the card UI and knows nothing of presenters. The file also has a preview and a factory
 * for a do-nothing presenter.
 */
package com.ixvetix.primeui.modules.common.components.addarobotcard.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.XLCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardParams
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardProviding
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Global, mutable hook read at every composition of AddARobotCardView, so reassigning it affects
 * later compositions; the default lambda does nothing.
 */
var addARobotCardAnalyticsImpl: AddARobotCardAnalytics = AddARobotCardAnalytics {}

@Composable
fun AddARobotCardView(
    modifier: Modifier = Modifier,
    params: AddARobotCardParams? = null,
) {
    // Null when params is null, so the resolver is then asked without a key.
    val key = params?.assetId
    // Current presenter first, then the resolver, then the registered mock
    val presenter = (localCurrentPresenter.current as? AddARobotCardProviding)
        ?: (localPresenterResolver.current?.resolve(AddARobotCardProviding::class, key) as? AddARobotCardProviding)
        ?: (mocksMap[AddARobotCardProviding::class] as? AddARobotCardProviding)
        ?: error("No presenter for ${AddARobotCardProviding::class} with key=$key")

    // Keyed on the presenter's identity and params: a new presenter instance or different params
    // runs onStopOrDispose for the old one before initOnce runs again.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // The message is cut to 300 characters so a large params toString cannot flood the log.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${AddARobotCardProviding::class.simpleName} init, params: $params".take(300)
        )
        // Runs on ON_STOP, on leaving composition, or when a key changes; only presenters that
        // also implement LifecycleStop get a callback.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }
    LogScreen("AddARobotCardView compose, vm: ${presenter}")

    val state by presenter.state.collectAsStateWithLifecycle()

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The card lives in BoxScope so it can use align inside this Box.
        AddARobotCard(
            analytics = addARobotCardAnalyticsImpl,
            onAddRobotClicked = {
                presenter.addARobotClick()
            }
        )
    }
}

@Composable
fun BoxScope.AddARobotCard(
    analytics: AddARobotCardAnalytics,
    onAddRobotClicked: () -> Unit
) {
    // Aligned to the Box's center, while the Box itself aligns other content top-start.
    val mod = Modifier
        .wrapContentHeight()
        .align(Alignment.Center)
        .fillMaxWidth()

    val cardData = CardData(
        content = {
            val cardXLModifier = Modifier
                .testId("empty_no_assets")
                .padding(
                    horizontal = Sizes.Spacing.L,
                    vertical = Sizes.Spacing.M,
                )

            XLCard(
                modifier = cardXLModifier,
                imageId = R.drawable.prime_createmap_add_robot_card,
                imageDescription = "",
                title = stringResource(R.string.add_robot_title),
                content = stringResource(R.string.add_robot_description),
                primaryButtonLabel = stringResource(R.string.add_robot),
            ) {
                // Analytics fires before the click is forwarded, so it still records the click if
                // the handler throws.
                analytics.invoke()
                onAddRobotClicked()
            }
        },
    )

    CardItem(
        cardData = cardData,
        modifier = mod
    )
}

@Preview(showSystemUi = true)
@Composable
fun SampleAddARobotCardPreview() {
    OasisPreviewTheme {
        // Renders only if a presenter can be resolved in the preview; otherwise the error branch
        // throws.
        AddARobotCardView(params = AddARobotCardParams(assetId = ""))
    }
}

fun getAddARobotCardMock(): AddARobotCardProviding {
    // Stub presenter whose state is fixed at AddARobotCardUiState.mock() and never changes;
    // asStateFlow exposes it read-only, and both actions do nothing.
    return object : AddARobotCardProviding {
        override val state = MutableStateFlow(AddARobotCardUiState.mock()).asStateFlow()
        override fun addARobotClick() {}

        override fun initOnce(params: AddARobotCardParams?) {}

    }
}
